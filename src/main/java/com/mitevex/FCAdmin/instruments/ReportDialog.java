/*
 * Shows a generated report as HTML in a resizable 500 by 500 dialog centred on the screen,
 * optionally with a read-only text dump beneath it. The constructor stores both texts and builds
 * the content pane. When a dump is given, the two views share a vertical split pane, and the
 * dialog listens to that pane's resizes so it can put the divider halfway once the pane has a real
 * size.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;
import com.mitevex.FCAdmin.util.widgets.HTMLPanel;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class ReportDialog extends OkDialog 
implements ComponentListener
{
	private final static String MODULE_NAME = "ReportDialog.";
	private HTMLPanel htmlPanel;
	private String theReportText;
	private String theDumpText;
	private JSplitPane splitter;
	private boolean firstTimeShown = false;
	
    protected ReportDialog(String title, String theReportText, String theDumpText)
    {
        super(FCAdminFrame.theFrame, 0);
        setSize(500, 500);
        setLocation(FusionUtils.getCenterPosition(getSize()));
        setResizable(true);
        setTitle(title);
        this.theReportText = theReportText;
        this.theDumpText = theDumpText;
        initPanel();
    }
    
    protected ReportDialog(String title, String theReportText)
    {
        this(title, theReportText, null);
    }
    
    private void initPanel()
    {
    	String methodName = MODULE_NAME + "initPanel()";
        htmlPanel = new HTMLPanel(theReportText);
        // A null dump gives a single scrolling report view with no split pane and no resize
        // listener, so componentResized never runs with splitter null.
        if(theDumpText != null)
        {
            JTextArea textArea = new JTextArea(theDumpText);
            textArea.setEditable(false);
            splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(htmlPanel), new JScrollPane(textArea));
            splitter.addComponentListener(this);
            // A proportional divider location depends on the pane's current size, which is zero
            // before display, so componentResized repeats this once the pane is laid out.
            splitter.setDividerLocation(0.5D);
            getContentPane().add(splitter);
        } else
        {
            getContentPane().add(new JScrollPane(htmlPanel));
        }
    }

	public void componentResized(ComponentEvent e) 
	{
		if(!firstTimeShown )
		{
			firstTimeShown = true;
			splitter.setDividerLocation(0.5);
		}
	}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}
}
