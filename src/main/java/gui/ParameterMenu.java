/*
 * Green Swing panel that embeds a DataEntryWindow and forwards charge updates and the two
 * line-toggle flags to it, while collecting appended text in a string buffer.
 */
package gui;

import core.ElectricCharge;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ParameterMenu extends JPanel{

	private String textarea = "";
	private DataEntryWindow dataEntry;
	public ParameterMenu(){
		JLabel info =  new JLabel("Info");
		
		this.setBackground(Color.GREEN);
		dataEntry = new DataEntryWindow(new ElectricCharge(-1));
		add(dataEntry);

		setVisible(true);
		
		InitializeGraphics();
	}

	private void InitializeGraphics() {

	}

	/**
	 * Appends with no separator, so callers must include their own spacing or newlines.
	 */
	public void addText(String s){
		textarea += s;
	}
	public String getText(){
		return textarea;
	}
	
	public void updateCharge(ElectricCharge charge){
		dataEntry.updateCharge(charge);
	}
	
	public ElectricCharge getUpdatedCharge(){
		return dataEntry.getUpdatedCharge();
	}
	
	public boolean getEPLToggle(){
		return dataEntry.EPL_toggle;
	}
	
	public boolean getEFLToggle(){
		return dataEntry.EFL_toggle;
	}
	

}
