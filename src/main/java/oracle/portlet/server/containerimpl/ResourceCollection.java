package oracle.portlet.server.containerimpl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import oracle.portlet.server.container.LocalizedString;
import oracle.portlet.server.container.Resource;
import oracle.portlet.server.container.ResourceList;
import oracle.portlet.server.container.ResourceValue;

/**
 * Localized resources: each resource name holds one value per xml:lang. Descriptions pick the
 * value for the desired locales with {@link #filterResource} and refer to the resource by name,
 * and {@link #toResourceList} hands every value to the consumer.
 */
public class ResourceCollection
{
    /**
     * Resource name to a map of xml:lang to value. Both keep the order in which they were put.
     */
    private Map mResources;

    public ResourceCollection(int initialCapacity)
    {
        mResources = new LinkedHashMap(initialCapacity);
    }

    /**
     * Puts the value of a resource in a language, replacing any value it had in that language.
     */
    public void putResource(String resourceName, String xmlLocale, String value)
    {
        Map values = (Map)mResources.get(resourceName);
        if (values == null) {
            values = new LinkedHashMap(4);
            mResources.put(resourceName, values);
        }
        values.put(xmlLocale, value);
    }

    /**
     * Puts every value of the given collection into this one.
     */
    public void putAll(ResourceCollection resources)
    {
        Iterator i = resources.mResources.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry resource = (Map.Entry)i.next();
            Iterator j = ((Map)resource.getValue()).entrySet().iterator();
            while (j.hasNext()) {
                Map.Entry value = (Map.Entry)j.next();
                putResource((String)resource.getKey(), (String)value.getKey(), (String)value.getValue());
            }
        }
    }

    /**
     * Returns the number of resource names.
     */
    public int size()
    {
        return mResources.size();
    }

    public Iterator getResourceNamesIterator()
    {
        return mResources.keySet().iterator();
    }

    /**
     * Returns the value of a resource for the desired locales, tried in order: a value in exactly
     * the desired language, else the closest one that matches at least its language. When no
     * desired locale matches, the first value put is taken, which may be one without a language
     * (null), as a description without xml:lang is put. The result names the resource, so the
     * consumer can find its other languages in the resource list.
     *
     * @return the localized value, or null if there is no such resource
     */
    public LocalizedString filterResource(String resourceName, String[] desiredLocales)
    {
        Map values = (Map)mResources.get(resourceName);
        if (values == null || values.isEmpty()) {
            return null;
        }

        String lang = null;
        if (desiredLocales != null) {
            for (int i = 0; i < desiredLocales.length && lang == null; i++) {
                Locale desired = WSRPUtils.parseXMLLocale(desiredLocales[i]);
                int bestLevel = 1;
                Iterator j = values.keySet().iterator();
                while (j.hasNext()) {
                    String xmlLocale = (String)j.next();
                    // A value without a language (null) matches no desired locale
                    int level = (xmlLocale == null) ? 0 : ContainerUtils.compareLocales(desired, WSRPUtils.parseXMLLocale(xmlLocale));
                    if (level > bestLevel) {
                        bestLevel = level;
                        lang = xmlLocale;
                    }
                }
            }
        }
        if (lang == null) {
            lang = (String)values.keySet().iterator().next();
        }

        LocalizedString localizedString = new LocalizedString();
        localizedString.setLang(lang);
        localizedString.setValue((String)values.get(lang));
        localizedString.setResourceName(resourceName);
        return localizedString;
    }

    /**
     * Returns every resource with all its values, or null when there are none.
     */
    public ResourceList toResourceList()
    {
        if (mResources.isEmpty()) {
            return null;
        }

        Resource[] resources = new Resource[mResources.size()];
        int i = 0;
        Iterator j = mResources.entrySet().iterator();
        while (j.hasNext()) {
            Map.Entry entry = (Map.Entry)j.next();
            Map values = (Map)entry.getValue();
            ResourceValue[] resourceValues = new ResourceValue[values.size()];
            int k = 0;
            Iterator l = values.entrySet().iterator();
            while (l.hasNext()) {
                Map.Entry value = (Map.Entry)l.next();
                resourceValues[k] = new ResourceValue();
                resourceValues[k].setLang((String)value.getKey());
                resourceValues[k].setValue((String)value.getValue());
                k++;
            }
            resources[i] = new Resource();
            resources[i].setResourceName((String)entry.getKey());
            resources[i].setValues(resourceValues);
            i++;
        }

        ResourceList resourceList = new ResourceList();
        resourceList.setResources(resources);
        return resourceList;
    }
}
