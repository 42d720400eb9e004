/*
 * PureMVC proxy base that keeps the activity in context for subclasses.
 */
package com.quaterio.models;

import android.app.Activity;

import com.puremvc.patterns.proxy.Proxy;

public class ProxyBase extends Proxy {
	protected Activity context;

	ProxyBase(Activity _context, String name) {
		super(name);

		context = _context;
	}
}
