/*
 * Holds the WebContainer given at construction and returns that same reference on request.
 */
package com.ixridor.sdk.containers;

public class ContainerWrapper
{
	private WebContainer container;

	public ContainerWrapper(WebContainer container)
	{
	    this.container = container;
    }

	public WebContainer getContainer()
	{
	    return container;
    }
}
