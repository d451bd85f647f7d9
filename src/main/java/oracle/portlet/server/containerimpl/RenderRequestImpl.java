/*
 * Request type for the render phase; it adds no behaviour of its own and passes the entity
 * reference, markup parameters and runtime context to PortletRequestImpl, whose constructor may
 * reject an unsupported mode or window state.
 */
package oracle.portlet.server.containerimpl;

import javax.portlet.RenderRequest;

import oracle.portlet.server.container.MarkupParams;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.UnsupportedModeException;
import oracle.portlet.server.container.UnsupportedWindowStateException;

public class RenderRequestImpl
    extends PortletRequestImpl
    implements RenderRequest
{
    public RenderRequestImpl( EntityReference entityReference, MarkupParams markupParams, RuntimeContext runtime )
      throws UnsupportedModeException, UnsupportedWindowStateException
    {
        super( entityReference, markupParams, runtime );
    }
}
