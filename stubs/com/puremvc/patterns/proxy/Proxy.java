/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.patterns.proxy;

import com.puremvc.interfaces.IProxy;
import com.puremvc.patterns.facade.Facade;

public class Proxy implements IProxy {
    protected Facade facade = Facade.getInstance();
    private final String proxyName;

    public Proxy(String proxyName) {
        this.proxyName = proxyName;
    }

    @Override
    public String getProxyName() {
        return proxyName;
    }
}
