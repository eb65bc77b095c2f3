package paycommon;

/** The installed WeChat is too old to pay. */
public class WxUnsupportedException extends Exception {
}
