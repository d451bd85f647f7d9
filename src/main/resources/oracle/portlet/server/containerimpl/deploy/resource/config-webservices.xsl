<?xml version="1.0" encoding="UTF-8"?>
<!--
  Adds the WSRP producer's web services to the webservices.xml of a portlet web application:
  the WSRP v1 and v2 services (WSDL, JAX-RPC mapping, one port component for each port type, served
  by the SOAP endpoint servlet of its version). The added elements take the namespace of the root
  element; everything else is copied as it is.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:exsl="http://exslt.org/common"
                exclude-result-prefixes="exsl">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:variable name="ns" select="namespace-uri(/*)"/>

  <!-- the WSRP v1 and v2 services -->
  <xsl:variable name="producer" xmlns="http://java.sun.com/xml/ns/j2ee">
    <webservice-description>
      <webservice-description-name>WSRP_v1_Service</webservice-description-name>
      <wsdl-file>WEB-INF/wsdl/WSRP_v1_Service.wsdl</wsdl-file>
      <jaxrpc-mapping-file>WEB-INF/WSRP_v1_Service-java-wsdl-mapping.xml</jaxrpc-mapping-file>
      <port-component>
        <port-component-name>WSRP_v1_ServiceDescription_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v1:wsdl">wsdl:WSRP_v1_ServiceDescription_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v1.soap.WSRP_v1_ServiceDescription_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v1</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v1_Markup_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v1:wsdl">wsdl:WSRP_v1_Markup_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v1.soap.WSRP_v1_Markup_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v1</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v1_Registration_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v1:wsdl">wsdl:WSRP_v1_Registration_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v1.soap.WSRP_v1_Registration_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v1</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v1_PortletManagement_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v1:wsdl">wsdl:WSRP_v1_PortletManagement_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v1.soap.WSRP_v1_PortletManagement_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v1</servlet-link>
        </service-impl-bean>
      </port-component>
    </webservice-description>
    <webservice-description>
      <webservice-description-name>WSRP_v2_Service</webservice-description-name>
      <wsdl-file>WEB-INF/wsdl/WSRP_v2_Service.wsdl</wsdl-file>
      <jaxrpc-mapping-file>WEB-INF/WSRP_v2_Service-java-wsdl-mapping.xml</jaxrpc-mapping-file>
      <port-component>
        <port-component-name>WSRP_v2_ServiceDescription_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v2:wsdl">wsdl:WSRP_v2_ServiceDescription_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v2.soap.WSRP_v2_ServiceDescription_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v2</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v2_Markup_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v2:wsdl">wsdl:WSRP_v2_Markup_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v2.soap.WSRP_v2_Markup_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v2</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v2_Registration_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v2:wsdl">wsdl:WSRP_v2_Registration_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v2.soap.WSRP_v2_Registration_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v2</servlet-link>
        </service-impl-bean>
      </port-component>
      <port-component>
        <port-component-name>WSRP_v2_PortletManagement_Service</port-component-name>
        <wsdl-port xmlns:wsdl="urn:oasis:names:tc:wsrp:v2:wsdl">wsdl:WSRP_v2_PortletManagement_Service</wsdl-port>
        <service-endpoint-interface>oracle.portlet.wsrp.v2.soap.WSRP_v2_PortletManagement_PortType</service-endpoint-interface>
        <service-impl-bean>
          <servlet-link>WSRP_v2</servlet-link>
        </service-impl-bean>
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
