/*
 * Holds a keep-main-menu-open flag, false by default, and a sub-menu window.
 */
package de.renvofen.helpdesk.client.activity.phone;

import java.awt.Window;

class TalkBackObjekt {
    boolean keepMainMenuOpen = false;
    Window subMenu;
}
