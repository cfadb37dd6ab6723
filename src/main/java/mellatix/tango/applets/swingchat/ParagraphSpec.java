/*
 * Holds one paragraph's style name, content parts and control string; only the control string gets
 * a getter and setter.
 */
package mellatix.tango.applets.swingchat;

class ParagraphSpec {

    public String style;
    public ContentSpec[] contents;

    public String controlInfo;

    /**
     * Keeps the passed array itself, not a copy.
     */
    protected ParagraphSpec(String style, ContentSpec[] contents, String controlInfo) {

      this.style=style;
      this.contents =contents;
      this.controlInfo=controlInfo;
    }


    public String GetControlInfo() {
      return controlInfo;
    }


    public void SetControlInfo(String controlInfo) {
        this.controlInfo=controlInfo;
    }

}
