/*
 * Static helpers for text handling in an Android client: blank checks, lenient number parsing,
 * count, price and byte-size formatting, Chinese numerals for chapters, fixed-width chunking, and
 * building HTML pages for a WebView. HandleLatex prepares question text by making image paths
 * absolute, turning $$ into $ and escaping underscores inside $…$ through replace_. getMarkHtml
 * and the two script-tail builders produce markup that loads editor.md and MathJax from the app's
 * assets. The click handlers in those tails report the chosen option index to a window.android
 * bridge object. No state is kept, so any method may be called alone and in any order.
 */
package com.ixneren.dxkt.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串处理过程中常用的方法
 */
public class StringUtils {
	/**
	 * 判断字符串是否为null、空白或"null"
	 */
	public static boolean isEmpty(String str) {
		// Null, whitespace-only and any casing of "null" after trimming (for example "  NULL ")
		// all count as empty.
		if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 按正则pattern取出每次匹配的第一组内容
	 */
	public static List<String> getlatex(String question, String pattern) {
		// The pattern must define at least one capturing group, because each match reads group(1);
		// every match adds one entry, and a group that did not take part adds null. Example:
		// "a[x]b[y]" with "\\[(.*?)\\]" gives [x, y].
		List<String> drawList = new ArrayList<>();
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(question);
		while (m.find()) {
			drawList.add(m.group(1));
		}
		return drawList;
	}

	/**
	 * 验证 手机
	 */
	public static boolean isChinaPhoneLegal(String phone)
			throws PatternSyntaxException {
		boolean flag = false;
		// Only the leading "1" and the length of 11 are tested, so the other characters are not
		// required to be digits; a null phone throws NullPointerException.
		if (phone.startsWith( "1")&&phone.length()==11){
			flag = true;
		}
		return flag;
	}

	/**
	 * The head element is left open so the caller can append "</head><body>…", as getMarkHtml
	 * does.
	 */
	public static String getCSSQuote() {
		String text = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\">" +
				"<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
				"<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" +
				"<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" />" +
				"<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" />";

		return text;
	}

	/**
	 * The tail renders the markdown elements append-test0 to append-test5 and editormd-view with
	 * TeX enabled. It binds .option clicks: options carrying the 'end' class are ignored. When
	 * .question_type reads "多选题" the click toggles 'on' and calls window.android.option(index,
	 * selected); otherwise only the clicked option keeps 'on' and option(index) is called. Clicks
	 * on .knowledge_point call window.android.knowledge(index). The index is the element's
	 * zero-based position among its siblings. Each .progressX bar takes its width from the text of
	 * the matching .optionX span.
	 */
	public static String getJSQuote() {
		String text = "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> " +
				"<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> " +
				"<script src=\"file:///android_asset/editor_md/editormd.js\"></script> " +
				"<script type=\"text/javascript\"> " +
				" editormd.markdownToHTML(\"append-test1\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test2\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test3\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test4\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test0\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test5\", {tex: true, htmlDecode: true});" +
				"$(function() { testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { htmlDecode      : true, taskList        : true, flowChart       : true, markdownSourceCode       : true, sequenceDiagram : true,}); });" +
				" $(function () {\n" +
				"    $(\".option\").click(function () {\n" +
				"        if ($(this).hasClass('end')) {\n" +
				"            return false;\n" +
				"        }\n" +
				"\n" +
				"        var index = $(this).index();\n" +
				"\n" +
				"        if (\"多选题\"==$(\".question_type\").text()){\n" +
				"            if ($(this).hasClass('on')){\n" +
				"                $(this).removeClass('on');\n" +
				"                window.android.option(index,false);\n" +
				"            }else {\n" +
				"                $(this).addClass('on');\n" +
				"                window.android.option(index,true);\n" +
				"            }\n" +
				"        }else {\n" +
				"            $(this).addClass('on').siblings().removeClass('on');\n" +
				"            window.android.option(index);\n" +
				"        }\n" +
				"\n" +
				"\n" +
				"\n" +
				"\n" +
				"    })\n" +
				"});$(function () {\n" +
				"    $(\".knowledge_point\").click(function () {\n" +
				"        if ($(this).hasClass('end')) {\n" +
				"            return false;\n" +
				"        }\n" +
				"\n" +
				"        var index = $(this).index();\n" +
				"\n" +
				"            window.android.knowledge(index);\n" +
				"\n" +
				"\n" +
				"\n" +
				"\n" +
				"    })\n" +
				"});$(function(){\n" +
				"\n" +
				"$('.progress span').html()\n" +
				"$('.progressA').css('width',$('.optionA span').html())\n" +
				"$('.progressB').css('width',$('.optionB span').html())\n" +
				"$('.progressC').css('width',$('.optionC span').html())\n" +
				"$('.progressD').css('width',$('.optionD span').html())\n" +
				"$('.progressE').css('width',$('.optionE span').html())\n" +
				"$('.progressUA').css('width',$('.optionUA span').html())" +
				"    })</script>";
		// MathJax is set to treat single $ pairs as inline math, which matches the $$-to-$
		// collapsing done in HandleLatex.
		text += "<script type=" + "\"text/x-mathjax-config\"" + ">\n" +
				"    MathJax.Hub.Config({\n" +
				"        showProcessingMessages: false,//隐藏网页左下角看到加载情况\n" +
				"        messageStyle: \"none\",\n" +
				"        extensions: [\"tex2jax.js\"], //扩展配置文件的说明\n" +
				"        jax: [\"input/TeX\", \"output/HTML-CSS\"],\n" +
				"        TeX: { extensions: ['AMSmath.js','AMSsymbols.js',        'noErrors.js','noUndefined.js'] },         tex2jax: {\n" +
				"            processEscapes: false,\n" +
				"            inlineMath:  [ [\"$\", \"$\"] ],   //识别的单行内的数学公式\n" +
				"            skipTags: ['script', 'noscript', 'style', 'textarea', 'pre','code','a']  //,避开一些特殊的标签\n" +
				"            ,ignoreClass:\"tex2jax_ignore\" //用来避开标签内声明的CSS Class属性，这里避开的是带有class=\"comment-content\"的标签内\n" +
				"        },\n" +
				"        \"HTML-CSS\": {   //样式\n" +
				"            availableFonts: [\"STIX\",\"TeX\"],\n" +
				"            showMathMenu: false, //关闭下图的公式右击菜单\n" +
				"            linebreaks: { automatic: true }" +
				"        },\n" +
				"        jsMath2jax: {\n" +
				"            preview: \"none\"\n" +
				"        }\n" +
				"\n" +
				"    });\n" +
				"</script>\n" +
				"<script type=" + "\"text/javascript\"" + "  src=\"file:///android_asset/MathJax/MathJax.js?config=TeX-MML-AM_CHTML\"\"" + "></script>\n" +
				"</body><html>";

		return text;
	}

	/**
	 * answer is 1-based, while jQuery index() is zero-based, so one is subtracted. Example: answer
	 * 3 gives answerPosition 2, and a click on the third option counts as correct.
	 */
	public static String getExerciseJSQuote(int answer) {
		int answerPosition = answer - 1;
		// The position is written straight into the script text. On a wrong single-choice click,
		// the clicked option gets 'wrong' and the option at answerPosition gets 'on'. Either way
		// every option gets 'end', so later clicks return early. .correlation_content is then
		// shown and window.android.option(index) is called. Unlike getJSQuote, there is no
		// .knowledge_point handler.
		String text = "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> " +
				"<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>" +
				"<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> " +
				"<script src=\"file:///android_asset/editor_md/editormd.js\"></script> " +
				"<script type=\"text/javascript\"> " +
				" editormd.markdownToHTML(\"append-test1\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test2\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test3\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test4\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test0\", {tex: true,htmlDecode: true});" +
				" editormd.markdownToHTML(\"append-test5\", {tex: true, htmlDecode: true});" +
				"$(function() { testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { htmlDecode      : true, taskList        : true, flowChart       : true, markdownSourceCode       : true, sequenceDiagram : true,}); });" +
				" $(function () {\n" +
				"    $(\".option\").click(function () {\n" +
				"        if ($(this).hasClass('end')) {\n" +
				"            return false;\n" +
				"        }\n" +
				"\n" +
				"        var index = $(this).index();\n" +
				"\n" +
				"        if (\"多选题\"==$(\".question_type\").text()){\n" +
				"            if ($(this).hasClass('on')){\n" +
				"                $(this).removeClass('on');\n" +
				"                window.android.option(index,false);\n" +
				"            }else {\n" +
				"                $(this).addClass('on');\n" +
				"                window.android.option(index,true);\n" +
				"            }\n" +
				"        }else {\n" +
				"if(index != " + answerPosition + "){\n" +
				"$(this).removeClass('on').addClass('wrong').addClass('end').siblings().addClass('end');\n" +
				"$(\".option\").eq(" + answerPosition + ").addClass('on');\n" +
				"        }else {\n" +
				"$(this).addClass('on').addClass('end').siblings().removeClass('on').addClass('end');};\n" +
				"$(\".correlation_content\").css('display','block');" +
				"            window.android.option(index);\n" +
				"        }\n" +
				"\n" +
				"\n" +
				"\n" +
				"\n" +
				"    })\n" +
				"});$(function(){\n" +
				"\n" +
				"$('.progress span').html()\n" +
				"$('.progressA').css('width',$('.optionA span').html())\n" +
				"$('.progressB').css('width',$('.optionB span').html())\n" +
				"$('.progressC').css('width',$('.optionC span').html())\n" +
				"$('.progressD').css('width',$('.optionD span').html())\n" +
				"$('.progressE').css('width',$('.optionE span').html())\n" +
				"$('.progressUA').css('width',$('.optionUA span').html())" +
				"    })</script>";
		// Same MathJax setup and loader as in getJSQuote, closing the body.
		text += "<script type=" + "\"text/x-mathjax-config\"" + ">\n" +
				"    MathJax.Hub.Config({\n" +
				"        showProcessingMessages: false,//隐藏网页左下角看到加载情况\n" +
				"        messageStyle: \"none\",\n" +
				"        extensions: [\"tex2jax.js\"], //扩展配置文件的说明\n" +
				"        jax: [\"input/TeX\", \"output/HTML-CSS\"],\n" +
				"        TeX: { extensions: ['AMSmath.js','AMSsymbols.js',        'noErrors.js','noUndefined.js'] },         tex2jax: {\n" +
				"            processEscapes: false,\n" +
				"            inlineMath:  [ [\"$\", \"$\"] ],   //识别的单行内的数学公式\n" +
				"            skipTags: ['script', 'noscript', 'style', 'textarea', 'pre','code','a']  //,避开一些特殊的标签\n" +
				"            ,ignoreClass:\"tex2jax_ignore\" //用来避开标签内声明的CSS Class属性，这里避开的是带有class=\"comment-content\"的标签内\n" +
				"        },\n" +
				"        \"HTML-CSS\": {   //样式\n" +
				"            availableFonts: [\"STIX\",\"TeX\"],\n" +
				"            showMathMenu: false, //关闭下图的公式右击菜单\n" +
				"            linebreaks: { automatic: true }" +
				"        },\n" +
				"        jsMath2jax: {\n" +
				"            preview: \"none\"\n" +
				"        }\n" +
				"\n" +
				"    });\n" +
				"</script>\n" +
				"<script type=" + "\"text/javascript\"" + "  src=\"file:///android_asset/MathJax/MathJax.js?config=TeX-MML-AM_CHTML\"\"" + "></script>\n" +
				"</body><html>";

		return text;
	}

    /**
     * 获取从html代码中抽象出来的图片的地址
     */
    public static ArrayList<String> getImgSrc(String content){
        // The greedy "[^>]*" cannot leave the img tag, so each img tag is its own match and a
        // later tag's src is not taken. The inner loop scans each match for every src value.
        // Tags whose "<img" and "src" lie on different lines are matched as well.
        String regex = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content); // 忽略大小写匹配
        // An optional opening quote is followed by a lazy capture that ends at a quote, a '>' or
        // whitespace. For <img src="a.png" alt=x> this gives a.png, and for <img src=b.png> it
        // gives b.png.
        String imgSrcRegex = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
        Pattern imgSrcPattern = Pattern.compile(imgSrcRegex);
        Matcher imgSrcMatcher;
        ArrayList<String> imgUrlList = new ArrayList<>();// 从html中过滤出的图片地址
        while (matcher.find()){
            // 找出所有带src属性的标签并取出其值
            String imgInfo = matcher.group();
            imgSrcMatcher = imgSrcPattern.matcher(imgInfo);
            while (imgSrcMatcher.find()){
                // 正则1.src="图片路径"和2.src=图片路径都可匹配获取到图片路径
                // 将找到的地址放入list中
                imgUrlList.add(imgSrcMatcher.group(1));
            }
        }
        return imgUrlList;
    }

	/**
	 * Order matters: image prefixes and $$ collapsing run before underscore escaping, and the <em>
	 * rewrite runs after it, so the underscores that rewrite adds are not escaped.
	 */
	public static String HandleLatex(String data) {
		// The regex "\\\\degree" matches a literal backslash-degree, and the replacement writes a
		// literal backslash-circ.
		if (data.contains("\\degree"))
			data = data.replaceAll("\\\\degree", "\\\\circ");
		data = data.replaceAll("!\\[\\]\\(/uploads", "![](https://quiz.site.example/uploads");
		data = data.replaceAll("!\\[\\]\\(/tiku_uploads", "![](https://files.site.example/tiku_uploads");
		data = data.replaceAll("src=\"/uploads", "src=\"https://images.site.example/uploads");
		data = data.replaceAll("src=\"/tiku_uploads", "src=\"https://files.site.example/tiku_uploads");
		// In the replacement string a bare $ would refer to a group, so it is escaped to emit one
		// literal $. Example: "$$a_b$$" becomes "$a_b$".
		data = data.replaceAll("\\$\\$", "\\$");
		if (data.contains("_"))
			data = replace_(data);
		// In a replacement string "\\_" emits a plain underscore, so "<em>x</em>" becomes "_x_",
		// which is markdown emphasis.
		data = data.replaceAll("<em>", "\\_");
		data = data.replaceAll("</em>", "\\_");
		return data;
	}
    /**
     * The matcher scans the unmodified data while backslashes are inserted into sb, so offset
     * converts match positions in data into positions in sb. Only text between a pair of $ on one
     * line is touched, and a lone $ leaves the rest unchanged.
     */
    private static String replace_(String data){
        StringBuffer sb=new StringBuffer(data);
        Pattern pattern = Pattern.compile("\\$(.*?)\\$");//正则$$中间的值
        Matcher matcher = pattern.matcher(data);//获得matcher对象
        int offset = 0;//已插入的字符数，用于把原串中的位置换算到sb中
        while (matcher.find()) {//判断一段字符串当中是否出现要匹配的规则
            int start=matcher.start()+offset;//获得开始标志$的位置
            int end=matcher.end()+offset;//获得结束标志$之后的位置
            // Example with "$a_b$": start is 0 and end is 5. At i=2 a backslash is inserted, which
            // moves the underscore to index 3. end becomes 6 so the closing $ stays in range, and
            // i++ steps over the moved underscore so it is not escaped twice.
            for (int i = start; i < end; i++) {//如果sb中出现_，在前面加\
                if(sb.charAt(i)=='_'){
                    sb.insert(i,"\\");end++;i++;offset++;
                }
            }
        }
        return sb.toString();
    }

	/** 判断字符串是否全为空白字符 */
	public static boolean isWhiteSpace(String str) {
		// An empty string matches and returns true; a null string throws.
		return str.matches("^\\s*$");
	}

	public static int stringToInt(String str) {
		try {
			// A sign is accepted, but decimals, blanks, overflow such as "3000000000" and null all
			// give 0. That result cannot be told apart from a real "0".
			return Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * String转long, 避免抛出异常. 如果str不是数字串, 则返回0.
	 */
	public static long stringToLong(String str) {
		try {
			// As with stringToInt, overflow and non-digit text fall back to 0.
			return Long.parseLong(str);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
	/**
	 * 格式化金钱 改变1.00成1
	 *
	 * */
	public static String formatPrice(String price){
		// The guard keeps integer prices such as "100" from losing their zeros. A dot at position
		// 0, as in ".50", also skips the trimming.
		if (price.indexOf(".") > 0) {
			// The pattern is anchored at the end, so all trailing zeros are removed: "1.50"
			// becomes "1.5", and "1.00" becomes "1." before the next line drops the dot.
			price = price.replaceAll("0+?$", "");//去掉后面无用的零
			price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
		return price;
	}

	/**
	 *
	 *章节数字转中文
	 * */
    public static String num2Chinese(int num) {
        // 10 to 19 are written without a leading "一": 15 gives "十" plus num2Chinese(5), which is
        // "十五". 10 gives "十", because num2Chinese(0) returns "".
        if(num >=10 && num <20){//10-19
            int i= num%10;
            return "十"+num2Chinese(i);
        }
        String[] digitChar = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};//中文数字
        String[] sectionChar = {"", "十", "百", "千"};//数位
        StringBuilder chineseNumSb = new StringBuilder();
        StringBuilder valueSb = new StringBuilder();
        // Digits are read from the lowest place up and each is prepended. Only values below 10000
        // fit sectionChar; a non-zero fifth digit indexes past it and throws.
        int strPosition = 1,position = 0;//strPosition 与sectionChar的对应关系0为个，1为十，2为百
        // needZero starts as true, so trailing zeros add nothing, and a run of inner zeros adds a
        // single 零. Examples: 200 gives "二百", 1005 gives "一千零五" and 205 gives "二百零五".
        boolean needZero = true;//判断是否需要加零；
        while(num > 0){
            position = num % 10;
            if(position == 0){//加零
                if(!needZero){
                    chineseNumSb.insert(0,digitChar[position]);
                    needZero = true;
                }
            }else{//不用加零
                needZero = false;
                
                valueSb.delete(0,valueSb.length());
                //此处会出现十百千等换位
                valueSb.append(digitChar[position]);
                valueSb.append(sectionChar[strPosition - 1]);
                chineseNumSb.insert(0,valueSb);

            }
            ++strPosition;
            num = (int) Math.floor(num / 10.0f);
        }
        return chineseNumSb.toString();
    }
	/**
	 * 格式化播放数
	 * */
	public static String formatStudyCount(int count){
		// The fraction is truncated to one digit and always shown. 12345 gives "1.2万" and 10000
		// gives "1.0万"; negative counts are returned unchanged.
		if (count >= 10000) {
			int i = count / 10000;
			return i + "." + (count - i * 10000) / 1000 + "万";
		} else {
			return count + "";
		}
	}

	public static List<String> getStrList(String inputString, int length) {
		// size is the ceiling of the length divided by the chunk size, so "abcdefg" with 3 gives
		// "abc", "def", "g". A length of 0 throws ArithmeticException.
		int size = inputString.length() / length;
		if (inputString.length() % length != 0) {
			size += 1;
		}
		return getStrList(inputString, length, size);
	}

	public static List<String> getStrList(String inputString, int length,
										  int size) {
		List<String> list = new ArrayList<String>();
		// With a size larger than the text needs, chunks at exactly the end are "" and chunks past
		// it are null. Example: "abc" with length 2 and size 3 gives "ab", "c", null.
		for (int index = 0; index < size; index++) {
			String childStr = substring(inputString, index * length,
					(index + 1) * length);
			list.add(childStr);
		}
		return list;
	}

	/**
	 * 截取字符串
	 *
	 * */
	public static String substring(String str, int f, int t) {
		// When f equals the length, the result is "" rather than null, and a negative f throws.
		if (f > str.length())
			return null;
		if (t > str.length()) {
			return str.substring(f, str.length());
		} else {
			return str.substring(f, t);
		}
	}
	/**
	 * 获取文件的扩展名
	 *
	 * */
	public static String getFileType(String type){
		int lastIndex = type.lastIndexOf(".");
		// The result keeps the dot, so "a.PNG" gives ".png". A name without a dot makes lastIndex
		// -1, and substring throws.
		return type.substring(lastIndex).toLowerCase();
	}
	public static double doubleForObject(Object object) {
		double num = 0;
		if (object == null){
			return 0;
		}
		// Any parse failure leaves num at 0. Example: "abc" gives 0.0 and the Integer 5 gives 5.0.
		try{
			num = Double.valueOf(object.toString());
		} catch (Exception e){

		}
		return num;
	}

    /**
     *转化字节单位
     */
    public static String getBytesSizeUnit(float size){
        String unit[] = {"B","KB","MB","GB","TB"};
        int i = 0;
        // The value is divided only while it is strictly above 1024, so 1024 stays "1024.00B" and
        // 1536 gives "1.50KB". The unit stops at TB. The decimal separator follows the device
        // locale.
        while (size > 1024 && i < 4){
            size /= 1024.f;
            i++;
        }
        return String.format(Locale.getDefault(),"%.2f%s",size,unit[i]);
    }
	public static boolean isNumeric(final String str){
		// "*" lets the empty string match, so "" returns true, while signs and decimal points
		// return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static String formatCount(int i) {
		if (i >= 10000) {
			// Unlike formatStudyCount, a zero thousands digit is left out: 10000 gives "1万" and
			// 15600 gives "1.5万".
			int zan = i / 10000;
			String num = zan + "";
			int qian = (i - zan * 10000) / 1000;
			if (qian > 0) {
				num += "." + qian;
			}
			return num + "万";
		} else {
			return i + "";
		}
	}

    public static String getMarkHtml(String content){
        StringBuilder sb=new StringBuilder(content);
        int index = 0;
        // A fixed host is inserted after every "![](", whatever follows it. The index then moves
        // past "![](" only, but the next search still finds the next real occurrence, because the
        // inserted host contains no "![](".
        while ((index = sb.indexOf("![](",index)) !=-1) {
            sb.insert(index+"![](".length(),"https://www.site.example");
            index += "![](".length();
        }
        String cssQuote=StringUtils.getCSSQuote();
        String preHtml=cssQuote +
                "</head><body><div class=\"container\" id=\"editormd-view\">" +
                "<textarea id=\"append-test\" style=\"display:none;\">";
        String postHtml ="</textarea></div>" +
                "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> " +
                "<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> " +
                "<script src=\"file:///android_asset/editor_md/editormd.js\"></script> " +
                "<script type=\"text/javascript\"> " +
                "$(function() {testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", {htmlDecode      : true,taskList        : true,tex             : true,flowChart       : true,sequenceDiagram : true,}); }); </script>" +
                "<script type=" + "\"text/x-mathjax-config\"" + ">\n" +
                "    MathJax.Hub.Config({\n" +
                "        showProcessingMessages: false,//隐藏网页左下角看到加载情况\n" +
                "        messageStyle: \"none\",\n" +
                "        extensions: [\"tex2jax.js\"], //扩展配置文件的说明\n" +
                "        jax: [\"input/TeX\", \"output/HTML-CSS\"],\n" +
                "        TeX: { extensions: ['AMSmath.js','AMSsymbols.js',        'noErrors.js','noUndefined.js'] },         tex2jax: {\n" +
                "            processEscapes: false,\n" +
                "            inlineMath:  [ [\"$\", \"$\"] ],   //识别的单行内的数学公式\n" +
                "            skipTags: ['script', 'noscript', 'style', 'textarea', 'pre','code','a']  //,避开一些特殊的标签\n" +
                "            ,ignoreClass:\"tex2jax_ignore\" //用来避开标签内声明的CSS Class属性，这里避开的是带有class=\"comment-content\"的标签内\n" +
                "        },\n" +
                "        \"HTML-CSS\": {   //样式\n" +
                "            availableFonts: [\"STIX\",\"TeX\"],\n" +
                "            showMathMenu: false, //关闭下图的公式右击菜单\n" +
                "            linebreaks: { automatic: true }" +
                "        },\n" +
                "        jsMath2jax: {\n" +
                "            preview: \"none\"\n" +
                "        }\n" +
                "\n" +
                "    });\n" +
                "</script>\n" +
                "<script type=" + "\"text/javascript\"" + "  src=\"file:///android_asset/MathJax/MathJax.js?config=TeX-MML-AM_CHTML\"\"" + "></script>\n" +
                "</body><html>";
        // The content is escaped only after the image prefixes are inserted. The textarea then
        // holds the literal markdown that editor.md reads out of the editormd-view container.
        return preHtml+escapeTextareaText(sb.toString())+postHtml;
    }

    /**
     * 转义textarea中的文本内容，textarea取值时会还原为原文
     */
    private static String escapeTextareaText(String text) {
        // & must be replaced first, or the & in the new &lt; and &gt; would become &amp;. Example:
        // "a<b&c" gives "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
