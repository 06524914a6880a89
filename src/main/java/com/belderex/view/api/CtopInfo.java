package com.belderex.view.api;

/**
 * Receives the result of CtopFactory.run; see there for what funName holds.
 */
public interface CtopInfo {

	/**
	 * 
	 * @param data the method result from service invocation, usually is a json or xml
	 * @param mr the original request object of this service invocation request
	 */
	public void success(final String data, final CRequest mr, String funName);
	
	/**
	 * The code argument is always 0 when called from CtopFactory.
	 */
	public void error(final String data, final int code, String funName);

}
