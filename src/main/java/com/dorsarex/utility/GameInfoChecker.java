/*
 * Normalizes role and order data before it is passed on, replacing missing or unusable fields with
 * fixed fallbacks. checkRoleInfo runs each role field through its own checker, which returns
 * either the input unchanged or a default, and writes the result back through the setter. Order
 * handling maps the game's goods id to a channel id through base64-keyed AppConfig lookups, fills
 * an empty description from count and name, and derives a per-unit price rounded to cents with a
 * floor of 1. All methods are static and share no mutable state of their own.
 */
package com.dorsarex.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dorsarex.entity.GameRoleInfo;
import com.dorsarex.entity.OrderInfo;

import java.math.BigDecimal;

public final class GameInfoChecker {
	private static final String LOG_TAG = "BaseLib.PUs";

	/**
	 * Price used when the amount or count is not positive, and the floor for the unit price: any
	 * rounded per-unit price below this is raised to it.
	 */
	private static final double DEFAULT_PRICE = 1.0;
	/**
	 * Fallbacks used when a field is null, empty or the text "null" in any letter case; the server
	 * id and balance defaults also replace values that are not positive integers.
	 */
	private static final String DEFAULT_SERVER_ID = "9999";
	private static final String DEFAULT_NAME = "undefine";
	private static final String DEFAULT_TEXT = "undefine";
	private static final String DEFAULT_ROLE_ID = "1";
	private static final String DEFAULT_BALANCE = "0";
	private static final String DEFAULT_VIP_LEVEL = "0";
	private static final String DEFAULT_LEVEL = "0";

	/**
	 * 检查服务器编号
	 */
	private static String checkServerId(String serverId) {

		// Stays 0 when parsing fails, so non-numeric input such as "abc" or " 12" (leading space)
		// is treated like zero below.
		int iserverId = 0;
		try {
			iserverId = Integer.parseInt(serverId);
		} catch (Exception e) {

		}

		// 需填写,不能为 0
		if (serverId == null || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId) || iserverId <= 0) {
			// Example: "12" is kept, while "0", "-3" or "abc" become "9999"; the original string,
			// not the parsed int, is what gets returned.
			serverId = DEFAULT_SERVER_ID;
		}

		return serverId;
	}

	/**
	 * 检查服务器名称
	 */
	private static String checkServerName(String serverName) {
		// Only length-zero text counts as empty here, so a whitespace-only name is kept as it is.
		if (serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) {
			serverName = DEFAULT_NAME;
		}
		return serverName;
	}

	/**
	 * 检查角色名称
	 */
	private static String checkRoleName(String rolename) {
		if (rolename == null || rolename.equalsIgnoreCase("null") || TextUtils.isEmpty(rolename)) {
			rolename = DEFAULT_NAME;
		}
		return rolename;
	}

	/**
	 * No numeric check here, unlike the server id: any non-empty id other than "null" passes
	 * through, so "0" stays "0".
	 */
	private static String checkRoleId(String roleId) {
		if (roleId == null || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId)) {
			roleId = DEFAULT_ROLE_ID;
		}
		return roleId;
	}

	/**
	 * 检查角色余额
	 *
	 */
	private static String checkBalance(String balance) {

		int ibalance = 0;
		try {
			// A decimal such as "12.5" fails to parse, leaves ibalance at 0 and is then replaced
			// by "0", just like a zero or negative balance.
			ibalance = Integer.parseInt(balance);
		} catch (Exception e) {

		}

		// 需填写 ,不能为 0
		if (balance == null || balance.equalsIgnoreCase("null") || TextUtils.isEmpty(balance) || ibalance <= 0) {
			balance = DEFAULT_BALANCE;
		}

		return balance;
	}

	/**
	 * 检查角色vip等级
	 *
	 */
	private static String checkVipLevel(String vipLevel) {

		// Accepted without parsing, so any non-empty text other than "null" survives as the VIP
		// level.
		if (vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel)) {
			vipLevel = DEFAULT_VIP_LEVEL;
		}

		return vipLevel;
	}

	/**
	 * 检查角色级别
	 *
	 */
	private static String checkRoleLevel(String roleLevel) {

		if (roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel)) {
			roleLevel = DEFAULT_LEVEL;
		}

		return roleLevel;
	}

	/**
	 * 检查角色信息
	 *
	 */
	public static void checkRoleInfo(GameRoleInfo gameRoleInfo) {

		// A null argument is only logged; no exception reaches the caller.
		if (gameRoleInfo != null) {

			// Every checker returns a non-empty string, and each result is written back through
			// the matching setter.
			gameRoleInfo.setServerID(checkServerId(gameRoleInfo.getServerID()));
			gameRoleInfo.setServerName(checkServerName(gameRoleInfo.getServerName()));

			gameRoleInfo.setGameRoleName(checkRoleName(gameRoleInfo.getGameRoleName()));

			gameRoleInfo.setGameRoleID(checkRoleId(gameRoleInfo.getGameRoleID()));

			gameRoleInfo.setGameBalance(checkBalance(gameRoleInfo.getGameBalance()));
			gameRoleInfo.setVipLevel(checkVipLevel(gameRoleInfo.getVipLevel()));

			gameRoleInfo.setGameRoleLevel(checkRoleLevel(gameRoleInfo.getGameRoleLevel()));

		} else {
			Log.e(LOG_TAG, "=>checkRoleInfo, roleInfo null error");
		}
	}

	/**
	 * 检查订单信息
	 *
	 */
	private static void checkOrderInfo(OrderInfo orderInfo) {

		if (orderInfo != null) {

			// getGoodsID() must not be null. Trimming before encoding means ids that differ only
			// in surrounding spaces share one lookup key.
			String goodsId = orderInfo.getGoodsID().trim();

			String bs64Str = Base64.encodeToString(goodsId.getBytes(), Base64.NO_WRAP);
			// The config is keyed by the unwrapped base64 of the trimmed id, and its value is
			// itself base64; both directions use the platform default charset.
			String transId = AppConfig.getInstance().getConfigValue(bs64Str);
			transId = new String(Base64.decode(transId, Base64.NO_WRAP));

			// An empty or "0" mapping means no channel id is configured, so the trimmed game id is
			// used instead.
			if (TextUtils.isEmpty(transId) || "0".equalsIgnoreCase(transId)) {
				transId = goodsId;
			}

			orderInfo.setGoodsID(transId);

			String descStr = orderInfo.getGoodsDesc();
			// A count of 1 adds no prefix. For example, count 5 and name "Gems" give "5Gems",
			// while count 1 gives "Gems"; a null name becomes the text "null" through
			// concatenation.
			String countPrefix = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
			String goodsName = orderInfo.getGoodsName();
			if (descStr == null || descStr.equalsIgnoreCase("null") || TextUtils.isEmpty(descStr)) {
				descStr = countPrefix + goodsName;
			}
			orderInfo.setGoodsDesc(descStr);

			double amount = orderInfo.getAmount();
			double price = DEFAULT_PRICE;
			int count = orderInfo.getCount();
			// A non-positive amount or count skips the division and forces price 1, which also
			// keeps count 0 out of the divisor.
			if (amount <= 0 || count <= 0) {
				price = DEFAULT_PRICE;
			} else {
				// Example: amount 10 and count 3 give 3.333..., rounded half-up to 3.33; amount
				// 1.5 and count 3 give 0.50, which the floor below raises to 1.0.
				BigDecimal bigDecimal = new BigDecimal(amount / count).setScale(2, BigDecimal.ROUND_HALF_UP);
				price = bigDecimal.doubleValue();
				if (price < DEFAULT_PRICE) {
					price = DEFAULT_PRICE;
				}
			}
			orderInfo.setPrice(price);
		} else {
			Log.e(LOG_TAG, "=>checkOrderInfo, roleInfo null error");
		}

	}

	/**
	 * Appends integers and single characters cut from literals. Every input is a constant, so each
	 * call returns the same string and the parseInt calls on fixed digits never throw.
	 */
	public static String buildToken() {
		StringBuffer token =new StringBuffer();
		token.append(Integer.parseInt("10") - Integer.parseInt("1"));
		token.append("undefine".substring(2, 3));
		token.append(Integer.parseInt("1") * 3);
		token.append(Integer.parseInt("1") * 2);
		token.append("undefine".substring(7, 8));
		token.append(Integer.parseInt("1") * 18);
		token.append("undefine".substring(7, 8));
		token.append("BaseLib".substring(1,2));
		token.append(Integer.parseInt("1") * 78);
		token.append("device_id".substring(4,5));
		token.append("undefine".substring(4, 5));
		token.append(Integer.parseInt("1") * 2);
		token.append("undefine".substring(7, 8));
		token.append(Integer.parseInt("1") * 5);
		return token.toString();
	}

	/**
	 * Swaps in AppConfig's product code only when it is non-empty and the channel type is
	 * non-zero; otherwise the argument comes back unchanged, null included.
	 */
	private static String resolveProductCode(String productCode) {
		if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode())
				&& AppConfig.getInstance().getChannelType() != 0) {
			productCode = AppConfig.getInstance().getProductCode();
		}
		return productCode;
	}

	/**
	 * Same rule as resolveProductCode, applied to the product key.
	 */
	private static String resolveProductKey(String productKey) {
		if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey())
				&& AppConfig.getInstance().getChannelType() != 0) {
			productKey = AppConfig.getInstance().getProductKey();
		}
		return productKey;
	}

	/**
	 * Same mapping as the goods-id step of checkOrderInfo, but the result is returned rather than
	 * written to an order. cpGoodsId must not be null, because it is trimmed first.
	 */
	private static String resolveChannelGoodsId(String cpGoodsId) {
		String goodsId = cpGoodsId.trim();
		String bs64Str = Base64.encodeToString(goodsId.getBytes(), Base64.NO_WRAP);
		String transId = AppConfig.getInstance().getConfigValue(bs64Str);
		transId = new String(Base64.decode(transId, Base64.NO_WRAP));
		if (TextUtils.isEmpty(transId) || "0".equalsIgnoreCase(transId)) {
			transId = goodsId;
		}
		return transId;
	}

	/**
	 * Returns the existing description when it is usable, otherwise the count prefix plus the
	 * goods name, as in checkOrderInfo; the order itself is left unchanged.
	 */
	private static String buildGoodsDesc(OrderInfo orderInfo) {
		String descStr = orderInfo.getGoodsDesc();
		String countPrefix = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
		String goodsName = orderInfo.getGoodsName();
		if (descStr == null || descStr.equalsIgnoreCase("null") || TextUtils.isEmpty(descStr)) {
			descStr = countPrefix + goodsName;
		}
		return descStr;
	}

	/**
	 * Uses the same rules as checkOrderInfo: 1 for a non-positive amount or count, else
	 * amount/count rounded half-up to two decimals with a floor of 1. For example, 7 and 2 give
	 * 3.5.
	 */
	private static double calculatePrice(double amount, int count) {
		double price;
		if (amount <= 0 || count <= 0) {
			price = DEFAULT_PRICE;
		} else {
			BigDecimal bigDecimal = new BigDecimal(amount / count).setScale(2, BigDecimal.ROUND_HALF_UP);
			price = bigDecimal.doubleValue();
			if (price < DEFAULT_PRICE) {
				price = DEFAULT_PRICE;
			}
		}
		return price;
	}

}
