// Stand-in for the Baidu CyberPlayer DLNA core (com.baidu.media.dlna.DlnaProviderImpl): no native core, no network.
package com.baidu.media.dlna;

import com.baidu.cyberplayer.sdk.dlna.DuMediaDlnaProvider;

public class DlnaProviderImpl implements DuMediaDlnaProvider {
    public static DuMediaDlnaProvider create() { return new DlnaProviderImpl(); }
}
