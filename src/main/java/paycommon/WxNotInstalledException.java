package paycommon;

/** WeChat pay was chosen but WeChat is not installed. */
public class WxNotInstalledException extends Exception {
}
