// Stand-in for the Baidu CyberPlayer extractor (com.baidu.cyberplayer.sdk.extractor.ExtractorProvider): no native core, no network.
package com.baidu.cyberplayer.sdk.extractor;

public interface ExtractorProvider {
}
