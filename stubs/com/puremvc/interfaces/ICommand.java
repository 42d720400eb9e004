/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.interfaces;

public interface ICommand {
    void execute(INotification notification);
}
