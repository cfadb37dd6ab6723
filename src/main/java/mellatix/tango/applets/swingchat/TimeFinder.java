package mellatix.tango.applets.swingchat;

import java.util.Date;

class TimeFinder {

	/**
	 * Stamps the paragraph with the time it came in: the given time, or the
	 * current one as H:M:S when it is empty. The contents stay as they are.
	 */
	public static ParagraphSpec process(ParagraphSpec paragraph, String time) {
		if (time.length() == 0) {
			Date date = new Date();
			time = date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
		}
		paragraph.SetControlInfo(time);
		return paragraph;
	}

}
