/*
 * Plain data holder pairing a key and value with error and status codes.
 */
package cjpay.h5;

public class KeyValueInfo {

    public int errorCode;
    public int status;
    public String key;
    public String value;

}
