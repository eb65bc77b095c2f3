// Stand-in for the short-drama SDK's service: answers from its own small catalogue of dramas by id, category and keyword;
// remembers the episodes unlocked; its covers are the backend replacement's cover route (the SDK's image server here), pay answers unpaid.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.model.DJXVip;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class DJXService implements IDJXService {
    /** The catalogue: id, title, category, episodes, description. */
    private static final Object[][] CATALOGUE = {
            {7001L, "闪婚后大佬每天都在撒糖", "甜宠", 24, "一纸婚约，冷面总裁竟是宠妻狂魔。"},
            {7002L, "我在古代开酒楼", "古装", 30, "现代厨娘穿越古代，从小酒楼做到天下第一楼。"},
            {7003L, "逆袭之都市神医", "都市", 40, "落魄医生得到传承，一路逆袭。"},
            {7004L, "长公主的复仇", "古装", 36, "被害身亡的长公主重生归来。"},
            {7005L, "心动信号", "甜宠", 20, "同一屋檐下的两个人，渐渐心动。"},
            {7006L, "兵王归来", "都市", 50, "退役兵王回到都市，守护家人。"}};
    final Map<Long, DJXDrama> dramas = new LinkedHashMap<>();
    // drama id -> episodes unlocked beyond the free ones
    final Map<Long, Set<Integer>> unlocked = new HashMap<>();
    private final List<String> signedProtocols = new ArrayList<>();
    private DJXUser user;

    DJXService() {
        for (Object[] c : CATALOGUE) {
            DJXDrama d = new DJXDrama();
            d.id = (Long) c[0];
            d.title = (String) c[1];
            d.type = (String) c[2];
            d.total = (Integer) c[3];
            d.desc = (String) c[4];
            d.index = 1;
            d.scriptName = d.title;
            dramas.put(d.id, d);
        }
    }

    private static List<DJXDrama> page(List<DJXDrama> all, int page, int count) {
        long from = Math.max(0, (long) (page - 1) * count);
        long to = Math.min(all.size(), from + count);
        return from >= to ? new ArrayList<>() : covered(new ArrayList<>(all.subList((int) from, (int) to)));
    }

    /** Cover urls at the app's server setting, read at each ask: each test class has a backend of its own. */
    private static List<DJXDrama> covered(List<DJXDrama> list) {
        for (DJXDrama d : list) d.coverImage = System.getProperty("backend.url", "https://api.backend.example/") + "media/drama/cover?id=" + d.id;
        return list;
    }

    @Override
    public void requestAllDrama(int page, int count, boolean order, IDJXDramaCallback callback) {
        callback.onSuccess(page(new ArrayList<>(dramas.values()), page, count), new HashMap<>());
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXDramaCallback callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (Long id : ids) {
            if (id == null) continue;
            DJXDrama drama = dramas.get(id);
            if (drama != null) list.add(drama);
        }
        callback.onSuccess(covered(list), new HashMap<>());
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> all = new ArrayList<>();
        for (DJXDrama d : dramas.values()) if (category != null && category.equals(d.type)) all.add(d);
        callback.onSuccess(page(all, page, count), new HashMap<>());
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> all = new ArrayList<>();
        for (DJXDrama d : dramas.values()) {
            String t = d.title == null ? "" : d.title;
            if (query != null && (isFuzzy ? t.contains(query) : t.equals(query))) all.add(d);
        }
        callback.onSuccess(page(all, page, count), new HashMap<>());
    }

    @Override
    public void pay(String orderInfo, IDJXCallback<DJXOrder> callback) {
        callback.onError(6001, "cancelled");
    }

    @Override
    public void queryPayVips(IDJXCallback<DJXVip> callback) {
        callback.onSuccess(new DJXVip(), null);
    }

    @Override
    public void signedPayProtocol(List<String> protocolIds, IDJXCallback<Boolean> callback) {
        signedProtocols.addAll(protocolIds);
        callback.onSuccess(true, null);
    }

    @Override
    public String getSignString(String secureKey, String nonce, long time, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("nonce=").append(nonce).append("&timestamp=").append(time);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secureKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return sb + "&sign=" + hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public void login(String sign, IDJXCallback<DJXUser> callback) {
        user = new DJXUser();
        callback.onSuccess(user, null);
    }

    @Override
    public void logout(IDJXCallback<DJXUser> callback) {
        DJXUser old = user;
        user = null;
        callback.onSuccess(old, null);
    }
}
