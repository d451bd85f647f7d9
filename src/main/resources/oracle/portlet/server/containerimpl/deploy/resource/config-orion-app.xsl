<?xml version="1.0" encoding="UTF-8"?>
<!--
  Applied to an orion-application.xml without namespace of the source EAR.
  The WSRP producer needs no application server setting beyond those the file already holds, so
  it is copied as it is (elements, attributes, namespaces and comments).
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

</xsl:stylesheet>
