package mellatix.tango.applets.swingchat;

import java.util.Vector;

class URLFinder{
	SwingChat parent;
	
	public ParagraphSpec process(ParagraphSpec input){
		int contentCount = input.contents.length;
		Vector v = new Vector();
		int i=0;
		for(int j=0;j<contentCount;j++){
			ContentSpec cs = input.contents[j];
			i = cs.text.indexOf("http://");
			if (i!=-1){
					int k = cs.text.indexOf(' ',i);
					if(k==-1) k=cs.text.length();
					String pred = cs.text.substring(0,i);
					String url = cs.text.substring(i,k);
					String succ = cs.text.substring(k,cs.text.length());
					v.addElement(new ContentSpec(null, parent.currentColorText, pred));
					v.addElement(new ContentSpec(null, "URL", url));
					v.addElement( new ContentSpec(null, parent.currentColorText, succ));
			}
			else{
				v.addElement(cs);
			}
		}						
		ContentSpec[] cst = new ContentSpec[v.size()];
		for(i=0;i<v.size();i++) cst[i] =(ContentSpec) v.elementAt(i); 
		// The paragraph is changed in place and also returned.
		input.contents = cst;
		return input;	
	}

	public URLFinder(SwingChat p){
		parent=p;
	}
}
