package com.sun.cldc.io.palm.https;

/**
 * Protocol handler for https connection provider, which uses the
 * inetlib http class
 */
public class Protocol extends com.sun.cldc.io.palm.http.Protocol {
  /**
   * Constructor which sets the protocolName
   */
  public Protocol() {
    // Set after super() so this value replaces the one the http constructor assigned;
    // InternalConnector maps "inethttps" back to this class.
    super();
    protocol = "inethttps";
  }

  /** 
   * Internal method which returns the schemeType HTTPS 
   * @return the schemeType HTTPS for the http class
   * being handled
   */
  protected int getScheme() {
    return 2;
  }

  /** 
   * Internal method which returns the well-known port number which 
   * https distinct from the default value
   * @return well-known port number for HTTPS protocol
   */
  protected int getDefaultPort() {
    return 443;
  }

  /**
   * Internal method which returns the well-known port number string 
   * https distinct from the default value
   * @return well-known port number string for HTTPS protocol
   */
  protected String getDefaultPortStr() {
    // Must stay consistent with getDefaultPort.
    return ":443";
  }
}
