/*
 * One-method callback that receives a string to act on.
 */
package mellatix.tango.applets.swingchat;

public interface TextAction {
  public void process(String s);
}
