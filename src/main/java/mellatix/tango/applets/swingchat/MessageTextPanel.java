package mellatix.tango.applets.swingchat;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JScrollBar;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.Utilities;

 class MessageTextPanel extends JTextPane implements MouseListener
{
   SwingChat parent;
   /**
    * The pane's own styled document, kept so the style and insert calls need not cast getDocument
    * each time.
    */
   StyledDocument sd;
   public void mouseClicked(MouseEvent evt) {

     int offs = viewToModel(evt.getPoint()); 
     
     StyledDocument doc = (StyledDocument)getDocument(); 
     Element el = doc.getCharacterElement(offs);
     AttributeSet as = el.getAttributes();
     // Only the "URL" style carries an "action" attribute, so clicks on any other text do nothing.
     TextAction ta = (TextAction)as.getAttribute("action");
     
     if (ta != null) {
       // generate an action based on the attribute
       String word = null;
       try {
         
         int start = Utilities.getRowStart(this, offs);
         int end = Utilities.getRowEnd(this, offs);
         String line = getDocument().getText(start, end-start);
         start = line.indexOf("http://");
         int wordend = line.indexOf(' ', start);
         if (wordend == -1) wordend = line.length();
         word=line.substring(start, wordend);         
       } catch (Exception e) {System.out.println("Something wrong!!");}
        
       // If anything above throws, word stays null and nothing is opened or sent.
       if (word == null) return;
       // The word is handled locally first, then encoded and sent so that other clients get the
       // same command.
       ta.process(word);
       String sForOther = ChatMessageProtocol.encodeInformation(word, "COMMAND");
       parent.getAgent().send(ChatTool.stringToBytes(sForOther));
     }
   }
    
    public void mousePressed(MouseEvent evt) { 
      
    }
    
    public MessageTextPanel(SwingChat chat)
    {
      super();
      parent=chat;
      
      // Styles are added before any text, so addText can look them up by name.
      sd = getStyledDocument();

      addStyles(sd);
    setEditable(false);
    
    // Setting any tool tip text registers the pane for tips, so getToolTipText(MouseEvent) is
    // asked for the real text.
    setToolTipText("Hint");
    // Changes to "default" reach every style in addStyles, because each of them uses it as its
    // parent.
    Style bs = sd.getStyle("default");
    StyleConstants.setBold(bs, false);
    StyleConstants.setItalic(bs, false);
    StyleConstants.setFontFamily(bs, "monospaced");
    StyleConstants.setFontSize(bs, 16);
    }
    
    public void mouseReleased(MouseEvent evt) {

    }

    // change the font family.
    public void changeFontFamily(String f) {
      Style bs = sd.getStyle("default");
      StyleConstants.setFontFamily(bs, f);
    }
    

    
    /**
     * Adds a new paragraph to the end of the text pane.
     */
    protected void addText(ParagraphSpec p) { // without sleep
    
    // The caret goes to the end so that replaceSelection appends rather than overwriting.
    setCaretPosition( sd.getLength());
    // JTextPane.replaceSelection does nothing while the pane is not editable, so editing is
    // switched on just for the insert.
    setEditable(true);
    
    StyledDocument doc = sd;
    // The start offset is saved so the new paragraph can be found again for the time attribute.
    int pstart = doc.getLength();

    // Add all of the content, copying the attributes from the content spec
    int contentCount = p.contents.length;    
    for ( int j = 0; j < contentCount; j++ ) {
      ContentSpec cs = p.contents[j];
      // A piece with no style name is inserted with empty attributes.
      AttributeSet s = (cs.style == null ? SimpleAttributeSet.EMPTY
				   : doc.getStyle(cs.style));
      // With an empty selection this sets the attributes used for the next insert, so each piece
      // keeps its own style.
      setCharacterAttributes(s, true);
      replaceSelection(cs.text);
      setCaretPosition( sd.getLength());
      
    }
    replaceSelection("\n");

    /* Attach the arrival time to the paragraph as metadata;
       getToolTipText reads it back from the paragraph element.
    */
    Style se = doc.addStyle(null, null);

    Date d = new Date();
    // Hours, minutes and seconds are not zero-padded, e.g. 9:05:03 becomes "9:5:3".
    String t = new StringBuffer().append(d.getHours()).append(":").append(d.getMinutes()).append(":").append(d.getSeconds()).toString();

    se.addAttribute("TIME", t);
    // A length of 1 from pstart touches only the paragraph that starts there; replace=false merges
    // TIME into its existing attributes.
    doc.setParagraphAttributes(pstart, 1, se, false);
    
    setEditable(false);
    setCaretColor(Color.black);
    // Moves the scroll bar to its maximum so the newest line is visible.
    JScrollBar bar = parent.textScrollPane.getVerticalScrollBar();
    bar.setValue(bar.getMaximum());
    bar.invalidate();
    
  }
    
    // change the font size.
    public void changeFontSize(int i ) {
      Style bs = sd.getStyle("default");
      StyleConstants.setFontSize(bs, i);
    }
    
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}
  
    public void clearScreen()
    {  
      selectAll();  
      // Editing is switched on for the same reason as in addText; removing the text also removes
      // the stored TIME attributes.
      setEditable(true); 
      replaceSelection(""); 
      setEditable(false); 
   
    
    }
    
    
    protected void addTextPlusEnter(ParagraphSpec p) {
      replaceSelection("\n");
      addText(p);      
    }
    
  public void addStyles(StyledDocument doc) {

    // Each style only overrides color, underline or italic, so font family, size and weight still
    // come from "default".
    Style bs = doc.addStyle("Basic",  doc.getStyle("default"));
    StyleConstants.setForeground(bs, Color.black);
    
    Style other = doc.addStyle("Other", doc.getStyle("default"));
    StyleConstants.setForeground(other, Color.magenta);
    
    Style cyan = doc.addStyle("CyanText", doc.getStyle("default"));
    StyleConstants.setForeground(cyan, Color.cyan);
    
    Style green = doc.addStyle("GreenText", doc.getStyle("default"));
    StyleConstants.setForeground(green, Color.green);
    
    Style orange = doc.addStyle("OrangeText", doc.getStyle("default"));
    StyleConstants.setForeground(orange, Color.orange);
    
    Style pink = doc.addStyle("PinkText", doc.getStyle("default"));
    StyleConstants.setForeground(pink, Color.pink);
    
    Style black = doc.addStyle("BlackText", doc.getStyle("default"));
    StyleConstants.setForeground(black, Color.black);
    
    Style red = doc.addStyle("RedText", doc.getStyle("default"));
    StyleConstants.setForeground(red, Color.red);
    
    Style yellow = doc.addStyle("YellowText", doc.getStyle("default"));
    StyleConstants.setForeground(yellow, Color.yellow);
    
    Style gray = doc.addStyle("GrayText", doc.getStyle("default"));
    StyleConstants.setForeground(gray, Color.gray);
    
    Style magenta = doc.addStyle("MagentaText", doc.getStyle("default"));
    StyleConstants.setForeground(magenta, Color.magenta);

    Style url = doc.addStyle("URL", doc.getStyle("default"));
    StyleConstants.setForeground(url, Color.blue);
    StyleConstants.setUnderline(url, true);
    // This attribute is what mouseClicked reads to decide whether a click opens a link.
    url.addAttribute("action", new URLAction(parent));
    
    Style action = doc.addStyle("ActionText", doc.getStyle("default"));
    StyleConstants.setForeground(action, Color.blue);
    StyleConstants.setItalic(action, true);

    Style paste = doc.addStyle("PasteText", doc.getStyle("default"));
    StyleConstants.setForeground(paste, Color.black);
   
  }
  
    // Font Style:  plain, bold , italic
    public void changeFontStyle(boolean b, boolean i)
    {
      Style bs = sd.getStyle("default");
      StyleConstants.setBold(bs, b);
      StyleConstants.setItalic(bs, i);
    }
    
    public String getToolTipText(MouseEvent event) {
      int offs = viewToModel(event.getPoint());
      StyledDocument doc = (StyledDocument)getDocument(); 
      // The paragraph under the mouse is used; it returns null, and so shows no tip, when that
      // paragraph has no TIME.
      Element el = doc.getParagraphElement(offs);
      AttributeSet as = el.getAttributes();
      String s = (String) as.getAttribute("TIME");
      return s;
    }
  }
