package com.torvivan.st.api.login.jsonresult;

/**
 * The sample holds a PEM public key, which getScalCode returns.
 */
public class Scal {

    /**
     * scal : -----BEGIN PUBLIC KEY----- ... -----END PUBLIC KEY-----
     */

    public String scal;
}
