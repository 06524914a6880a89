/*
 * Contract a request object fulfils so CtopFactory can send it.
 */
package com.belderex.view.api;

public interface CRequest {
	String getUrl();

	int getRequestType();

	String getTextJson();

	/** GET請求 */
	public static final int GET = 0;
	/** POST請求 */
	public static final int POST = 1;
}
