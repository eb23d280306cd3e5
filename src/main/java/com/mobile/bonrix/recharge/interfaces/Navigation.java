/*
 * Contract for moving between the splash, permission, home, login and forgotten-password screens.
 */
package com.mobile.bonrix.recharge.interfaces;

public interface Navigation {
    void openSplashPage();
    void openPermissionPage();
    void openHomePage();
    void openLoginPage();
    void openForgetPage();
}
