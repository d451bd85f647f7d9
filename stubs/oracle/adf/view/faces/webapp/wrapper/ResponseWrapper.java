/*
 * Stand-in for the ADF Faces response wrapper, which cannot be had here: the ADF Faces library is
 * not available. Nothing reads what it would wrap, so it holds nothing.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class ResponseWrapper
{
}
