/*
 * Static helpers that build HTML strings for product detail views and for a wishlist email. Both
 * product builders assemble a full page with inline CSS and escape the name and code with
 * escapeHtml4. They then pass the whole document through escapeHtml, which turns accented and
 * extended characters into named entities while leaving markup intact. Whether the code and price
 * appear is read from AppParams for the distribution profile's id. The mail body instead encodes
 * the wishlist as JSON inside a link URL.
 */
package com.belsaro.gcatalog.android.gui.html;

import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Vector;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.translate.AggregateTranslator;
import org.apache.commons.lang3.text.translate.EntityArrays;
import org.apache.commons.lang3.text.translate.LookupTranslator;

public class HtmlProvider {

	/**
	 * Private constructor: the class holds only static methods and is never instantiated.
	 */
	private HtmlProvider() {
	}
	
	/**
	 * Uses only the ISO-8859-1 and HTML 4 extended tables, not the basic one, so the <, >, & and
	 * quotes of the markup pass unchanged while, e.g., "é" becomes "&eacute;"; the translator is
	 * rebuilt on every call.
	 */
	private static String escapeHtml(String html) {
		AggregateTranslator mEscapeHtml = new AggregateTranslator(new LookupTranslator(EntityArrays.ISO8859_1_ESCAPE()), new LookupTranslator(EntityArrays.HTML40_EXTENDED_ESCAPE()));
		String output = mEscapeHtml.translate(html);
		return output;
	}
	
	/**
	 * The profile must be non-null, since its id is read before any output. The description is
	 * inserted without escapeHtml4, so any tags in it are rendered as markup.
	 */
	public static String getProductDescription(Products mProduct, DistributionProfiles mDistributionProfile) {

		StringBuffer sb = new StringBuffer();

		// Two fixed decimals with grouping, e.g. 1234.5 formats as "1,234.50" with an English
		// default locale; separators follow the default locale.
		DecimalFormat df = new DecimalFormat("###,##0.00");
		
		boolean isViewCode = AppParams.getInstance().isProfileEnableViewCode(mDistributionProfile.getId());
		boolean isViewPrice = AppParams.getInstance().isProfileEnableViewPrices(mDistributionProfile.getId());
		
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
		sb.append("<style type=\"text/css\">");
		sb.append(".name {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: x-large;");
		sb.append("\tfont-weight: bold;");
		sb.append("}");
		sb.append(".productcode {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: large;");
		sb.append("}");
		sb.append(".description {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: medium;");
		sb.append("}");
		sb.append(".price {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: large;");
		sb.append("\tfont-weight: bold;");
		sb.append("}");
		sb.append(".iva {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("}");
		sb.append("</style>");
		sb.append("</head>");
		sb.append("<body>");
		sb.append("<div class=\"name\">" + StringEscapeUtils.escapeHtml4(mProduct.getName()) + "</div>");
		if (isViewCode == true) sb.append("<div class=\"productcode\">COD. " + StringEscapeUtils.escapeHtml4(mProduct.getCode()) + "</div>");
		sb.append("<p class=\"description\">" + mProduct.getDescription() + "</p>");
		// The price line appears only when the profile allows prices and the price is above zero,
		// so a zero or negative price hides it; the profile's price specs text follows unescaped.
		if ((isViewPrice == true) && (mProduct.getPrice() > 0)) sb.append("<p><span class=\"price\">" + df.format(mProduct.getPrice()) + "</span> <span class=\"iva\">" +
                AppParams.getInstance().getProfilePriceSpecs(mDistributionProfile.getId()) + "</span></p>");
		sb.append("</body>");
		sb.append("</html>");

		// Logs the document before the final entity pass, so accented characters appear
		// unconverted here.
		Logger.d(sb.toString());
		
		return escapeHtml(sb.toString());
	}

	/**
	 * Same header, name and optional code as the detail page, without description or price, and
	 * through the same final escapeHtml pass.
	 */
	public static String getProductDescriptionWishList(Products mProduct, DistributionProfiles mDistributionProfile) {

		StringBuffer sb = new StringBuffer();

		boolean isViewCode = AppParams.getInstance().isProfileEnableViewCode(mDistributionProfile.getId());
		
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
		sb.append("<style type=\"text/css\">");
		sb.append(".name {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: x-large;");
		sb.append("\tfont-weight: bold;");
		sb.append("}");
		sb.append(".productcode {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: large;");
		sb.append("}");
		sb.append(".description {");
		sb.append("\tfont-family: Verdana, Geneva, sans-serif;");
		sb.append("\tfont-size: large;");
		sb.append("}");
		sb.append("</style>");
		sb.append("</head>");
		sb.append("<body>");
		sb.append("<div class=\"name\">" + StringEscapeUtils.escapeHtml4(mProduct.getName()) + "</div>");
		if (isViewCode == true) sb.append("<div class=\"productcode\">COD. " + StringEscapeUtils.escapeHtml4(mProduct.getCode()) + "</div>");
		sb.append("</body>");
		sb.append("</html>");

		return escapeHtml(sb.toString());
	}

	/**
	 * Builds JSON by plain concatenation, with the id quoted and the quantity not, e.g. codes
	 * "A1"/"B2", ids 5/7 and quantities 2/1 give
	 * {"articoli":[{"code":"A1","id":"5","qta":2},{"code":"B2","id":"7","qta":1}]}; an empty
	 * vector gives {"articoli":[]}.
	 */
	public static String getWishListMailBody(Vector<ProductQta> mWishProducts) {

		StringBuffer sb = new StringBuffer();

		String urlPath = AppParams.getInstance().getServerUrl() + "/public/wishlistnew/";
		String mJson = "{\"articoli\":[";

		// Costruisco il JSON
		int i = 0;
		for (ProductQta mWishProduct : mWishProducts) {
			String mProductJson = "{\"code\":\"" + mWishProduct.getProduct().getCode() + "\",\"id\":\"" + mWishProduct.getProduct().getId() + "\",\"qta\":" + mWishProduct.getQta() + "}";

			// The counter only decides whether a comma goes before the item.
			if (i == 0) {
				mJson += mProductJson;
			} else {
				mJson += "," + mProductJson;
			}
			i++;
		}
		mJson += "]}";

		Logger.d("WishList: " + urlPath + mJson);
		sb.append("<html>");
		sb.append("<body>");
		sb.append("<br/>");
		sb.append("<br/>");
		try {
			// The whole JSON is URL-encoded as UTF-8 and appended to the path as the link target;
			// if the encoding fails, the link sentence is skipped and only the line breaks remain.
			sb.append("&nbsp;&nbsp;Clicca <a href=\"" + urlPath + URLEncoder.encode(mJson, "UTF-8") + "\">qui</a> per visualizzare la tua wishlist.");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append("<br/>");
		sb.append("</body>");
		sb.append("</html>");

		// Returned without the escapeHtml pass applied to the product pages.
		return sb.toString();

	}

}
