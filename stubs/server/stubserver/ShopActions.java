package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sticker shop (PandaHome codes on api.example): a small seed catalogue of plain placeholder
 * stickers in three levels of categories, search, newest and hottest lists, favourites, and the
 * sticker files themselves on upload.photoapp.example/paster/.
 */
final class ShopActions {
	/** id, name, parent (0 for a shop tab) */
	private static final Object[][] CATEGORIES = {
			{1, "可爱", 0}, {2, "文字", 0},
			{11, "动物", 1}, {12, "表情", 1}, {21, "心情", 2},
			{111, "小猫", 11}, {121, "笑脸", 12}, {211, "开心", 21},
	};
	/** id, name, category, colour of the placeholder picture; the faces run to more than a page */
	private static final Object[][] STICKERS = new Object[46][];

	static {
		Object[][] named = {
				{"1001", "猫咪", 111, 0xFFB74D}, {"1002", "猫爪", 111, 0xF06292},
				{"1003", "笑脸", 121, 0xFFD54F}, {"1004", "眨眼", 121, 0x4FC3F7},
				{"1005", "开心", 211, 0x81C784}, {"1006", "加油", 211, 0xE57373},
		};
		System.arraycopy(named, 0, STICKERS, 0, named.length);
		for (int i = named.length; i < STICKERS.length; i++) {
			STICKERS[i] = new Object[] {String.valueOf(1001 + i), "表情" + (i - named.length + 1), 121, 0x101010 * (i % 15) + 0x404040};
		}
	}
	private static final String FILES = "http://upload.photoapp.example/paster/";

	private ShopActions() {
	}

	static void register(StubServer s) {
		s.route("upload.photoapp.example", "/paster/", ex -> serveSticker(s, ex));

		// categories under ParentId, or under each of ParentIds
		Business.pandaHome(7024, call -> {
			List<String> parents = ids(call.params.optString("ParentIds", ""));
			if (parents.isEmpty()) {
				parents.add(String.valueOf(call.params.optInt("ParentId", 0)));
			}
			JSONArray list = new JSONArray();
			for (Object[] c : CATEGORIES) {
				if (parents.contains(String.valueOf(c[2]))) {
					list.put(categoryJson(c));
				}
			}
			return Business.ok(new JSONObject().put("RecordCount", list.length()).put("List", list));
		});

		// the collections of the recommend page: the second-level categories, Number of them
		Business.pandaHome(7045, call -> {
			int number = call.params.optInt("Number", Integer.MAX_VALUE);
			JSONArray list = new JSONArray();
			for (Object[] c : CATEGORIES) {
				if (level(c) == 2 && list.length() < number) {
					list.put(categoryJson(c));
				}
			}
			return Business.ok(new JSONObject().put("List", list));
		});

		// up to TiezhiNum stickers of each of CateIds, inner categories included
		Business.pandaHome(7043, call -> {
			int max = call.params.optInt("TiezhiNum", Integer.MAX_VALUE);
			JSONArray groups = new JSONArray();
			for (String id : ids(call.params.optString("CateIds", ""))) {
				JSONArray items = new JSONArray();
				for (Object[] sticker : STICKERS) {
					if (within((Integer) sticker[2], Integer.parseInt(id)) && items.length() < max) {
						items.put(stickerJson(sticker));
					}
				}
				groups.put(new JSONObject().put("CateId", Integer.parseInt(id)).put("DiyItemList", items));
			}
			return Business.ok(groups);
		});

		// search by Name, or the stickers of CataId, a page at a time
		Business.pandaHome(7022, call -> {
			String name = call.params.optString("Name", "");
			int category = call.params.optInt("CataId", -1);
			List<Object[]> found = new ArrayList<Object[]>();
			for (Object[] sticker : STICKERS) {
				if (name.isEmpty() ? category != -1 && within((Integer) sticker[2], category)
						: ((String) sticker[1]).contains(name)) {
					found.add(sticker);
				}
			}
			return Business.ok(page(call.params, found));
		});

		// newest first
		Business.pandaHome(7044, call -> {
			List<Object[]> all = new ArrayList<Object[]>(Arrays.asList(STICKERS));
			Collections.reverse(all);
			return Business.ok(page(call.params, all));
		});

		// most downloaded first, Amount of them
		Business.pandaHome(7029, call -> {
			List<Object[]> all = new ArrayList<Object[]>(Arrays.asList(STICKERS));
			all.sort((a, b) -> downloads(call.store, b) - downloads(call.store, a));
			JSONArray list = new JSONArray();
			for (Object[] sticker : all.subList(0, Math.min(call.params.optInt("Amount", all.size()), all.size()))) {
				list.put(stickerJson(sticker));
			}
			return Business.ok(new JSONObject().put("List", list));
		});

		// one sticker's sample picture
		Business.pandaHome(7023, call -> {
			Object[] sticker = sticker(call.params.optString("ResId"));
			if (sticker == null) {
				return Business.error(1, "no such sticker");
			}
			return Business.ok(new JSONObject().put("IconUrl", FILES + sticker[0] + "_icon.png")
					.put("DownloadUrl", FILES + sticker[0] + ".png"));
		});

		// favourite and unfavourite
		Business.pandaHome(7026, call -> favorite(call, true));
		Business.pandaHome(7027, call -> favorite(call, false));
	}

	/** The name of the category holding sticker id, null for no such sticker. */
	static String categoryNameOf(String id) {
		Object[] sticker = sticker(id);
		return sticker == null ? null : (String) category((Integer) sticker[2])[1];
	}

	private static Business.Reply favorite(Business.Call call, boolean add) {
		String id = call.params.optString("ResId");
		if (sticker(id) == null) {
			return Business.error(1, "no such sticker");
		}
		String who = call.uid() != 0 ? "uid:" + call.uid() : "device:" + call.exchange.getRequestHeaders().getFirst("CUID");
		Set<String> mine = call.store.pasterFavorites.computeIfAbsent(who,
				k -> Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
		if (add) {
			mine.add(id);
		} else {
			mine.remove(id);
		}
		return Business.ok();
	}

	private static JSONObject page(JSONObject params, List<Object[]> stickers) throws Exception {
		int size = params.optInt("PageSize", 20);
		int from = Math.max(0, (params.optInt("PageIndex", 1) - 1) * size);
		JSONArray items = new JSONArray();
		for (int i = from; i < Math.min(from + size, stickers.size()); i++) {
			items.put(stickerJson(stickers.get(i)));
		}
		return new JSONObject().put("RecordCount", stickers.size()).put("DiyItemList", items);
	}

	private static JSONObject stickerJson(Object[] sticker) throws Exception {
		return new JSONObject().put("ItemId", sticker[0]).put("ItemName", sticker[1]).put("Author", "秀图")
				.put("IconUrl", FILES + sticker[0] + "_icon.png").put("DownloadUrl", FILES + sticker[0] + ".png")
				.put("IsNew", sticker == STICKERS[STICKERS.length - 1] ? 1 : 0);
	}

	private static JSONObject categoryJson(Object[] c) throws Exception {
		return new JSONObject().put("CataId", c[0]).put("CataName", c[1]).put("ParentId", c[2])
				.put("IconUrl", "").put("IsNew", 0).put("HasFav", 0);
	}

	private static Object[] category(int id) {
		for (Object[] c : CATEGORIES) {
			if ((Integer) c[0] == id) {
				return c;
			}
		}
		return null;
	}

	private static int level(Object[] c) {
		int level = 0;
		for (Object[] p = c; (Integer) p[2] != 0; p = category((Integer) p[2])) {
			level++;
		}
		return level;
	}

	/** Whether category id is outer or the same as category inner. */
	private static boolean within(int inner, int outer) {
		for (Object[] c = category(inner); c != null; c = category((Integer) c[2])) {
			if ((Integer) c[0] == outer) {
				return true;
			}
		}
		return false;
	}

	private static Object[] sticker(String id) {
		for (Object[] sticker : STICKERS) {
			if (sticker[0].equals(id)) {
				return sticker;
			}
		}
		return null;
	}

	private static int downloads(Store store, Object[] sticker) {
		Integer n = store.pasterDownloads.get((String) sticker[0]);
		return n == null ? 0 : n;
	}

	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : list.replaceAll("[\\[\\]\\s]", "").split(",")) {
			if (!id.isEmpty()) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** <id>.png is the sticker (a download, counted), <id>_icon.png its smaller picture. */
	private static void serveSticker(StubServer s, HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/paster/".length());
		boolean icon = name.endsWith("_icon.png");
		Object[] sticker = sticker(name.replace("_icon.png", "").replace(".png", ""));
		if (sticker == null) {
			StubServer.send(ex, 404, "text/plain", "no sticker".getBytes("UTF-8"));
			return;
		}
		if (!icon) {
			s.store.pasterDownloads.merge((String) sticker[0], 1, Integer::sum);
		}
		int size = icon ? 96 : 160;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color((Integer) sticker[3]));
		g.fillOval(0, 0, size, size);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		StubServer.send(ex, 200, "image/png", out.toByteArray());
	}
}
