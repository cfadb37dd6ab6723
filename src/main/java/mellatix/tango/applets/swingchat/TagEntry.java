/*
 * Pairs a start and an end Position, marking one span of a Swing text document.
 */
package mellatix.tango.applets.swingchat;

import javax.swing.text.Position;

class TagEntry 
{
  public Position startPos;
  public Position endPos;
	
  protected TagEntry (
    Position startPos, Position endPos) {
    this.startPos= startPos;
    this.endPos= endPos;
  }
}
