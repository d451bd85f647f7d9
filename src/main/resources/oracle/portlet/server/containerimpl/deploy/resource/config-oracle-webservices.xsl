<?xml version="1.0" encoding="UTF-8"?>
<!--
  Adds the server settings of the WSRP producer's web services to the oracle-webservices.xml of a
  portlet web application: the address of each port of the WSRP v1 and v2 services. The added
  elements take the namespace of the root element; everything else is copied as it is.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:exsl="http://exslt.org/common"
                exclude-result-prefixes="exsl">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:variable name="ns" select="namespace-uri(/*)"/>

  <!-- the WSRP v1 and v2 services -->
  <xsl:variable name="producer">
    <webservice-description name="WSRP_v1_Service">
      <port-component name="WSRP_v1_ServiceDescription_Service">
        <endpoint-address-uri>/portlets/wsrp1</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v1_Markup_Service">
        <endpoint-address-uri>/portlets/wsrp1</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v1_Registration_Service">
        <endpoint-address-uri>/portlets/wsrp1</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v1_PortletManagement_Service">
        <endpoint-address-uri>/portlets/wsrp1</endpoint-address-uri>
      </port-component>
    </webservice-description>
    <webservice-description name="WSRP_v2_Service">
      <port-component name="WSRP_v2_ServiceDescription_Service">
        <endpoint-address-uri>/portlets/wsrp2</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v2_Markup_Service">
        <endpoint-address-uri>/portlets/wsrp2</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v2_Registration_Service">
        <endpoint-address-uri>/portlets/wsrp2</endpoint-address-uri>
      </port-component>
      <port-component name="WSRP_v2_PortletManagement_Service">
        <endpoint-address-uri>/portlets/wsrp2</endpoint-address-uri>
      </port-component>
    </webservice-description>
  </xsl:variable>

  <xsl:template match="/*">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:apply-templates select="exsl:node-set($producer)/*" mode="producer"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <!-- copied as they are into a root of their namespace, moved into the root's namespace otherwise -->
  <xsl:template match="*" mode="producer">
    <xsl:choose>
      <xsl:when test="namespace-uri() = $ns">
        <xsl:copy-of select="."/>
      </xsl:when>
      <xsl:otherwise>
        <xsl:element name="{local-name()}" namespace="{$ns}">
          <xsl:copy-of select="namespace::*[name() != '']|@*"/>
          <xsl:apply-templates mode="producer"/>
        </xsl:element>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

</xsl:stylesheet>
