package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * A utility class adapting an Enumeration of locales to an Iterator.
 */
 public class LocalesIterator implements Iterator{

   private Enumeration mLocales;

   /**
    * Iterating consumes the enumeration, so the iterator can be traversed only once.
    */
   public LocalesIterator(Enumeration locales){
     mLocales = locales;
   }

   public boolean hasNext(){
     return mLocales.hasMoreElements();
   }

   public Object next(){
     return mLocales.nextElement();
   }

   /**
    * An Enumeration cannot remove elements, so removal is not supported.
    */
   public void remove(){
     throw new UnsupportedOperationException();
   }
 }
