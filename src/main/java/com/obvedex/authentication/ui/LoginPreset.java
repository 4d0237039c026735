/*
 * Plain bean for one preset entry, filled through its no-argument constructor and setters; email
 * and password stay null until set, for instance when an entry omits one.
 */
package com.obvedex.authentication.ui;

/**
 * A debug login preset read from the optional {@code xa_login_presets.json} asset: a list of
 * objects with an {@code email} and a {@code password}.
 */
public class LoginPreset {

    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
