// Stand-in for the Easemob chat SDK (com.hyphenate): no chat server; sign-in always succeeds and
// answers on the main thread.
package com.hyphenate.chat;

public class EMOptions {

    /**
     * Nothing here sends invitations, so the setting has no effect.
     */
    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }
}
