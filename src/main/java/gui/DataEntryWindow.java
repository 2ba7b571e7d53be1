/*
 * Swing panel that edits one ElectricCharge through text fields for x, y and charge. Its update
 * button writes the parsed values into the held charge, and two buttons flip the EPL and EFL flags
 * and show their state as green (on) or red (off). updateCharge swaps in another charge and
 * refills the fields from it. getUpdatedCharge hands the held charge back, so callers read the
 * flags and the charge after the user acts.
 */
package gui;

import core.ElectricCharge;
import core.Point2f;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataEntryWindow extends JPanel implements ActionListener{
	
	
	JButton update;
	private JTextField x_coord;
	private JTextField y_coord;
	private JTextField charge_entry;
	private JButton updateButton;
	private JButton EPL_toggle_button;
	private JButton EFL_toggle_button;
	private ElectricCharge charge_;
	/**
	 * Both public flags start false, so both buttons start red.
	 */
	public boolean EPL_toggle=false;
	public boolean EFL_toggle;
	
	DataEntryWindow(ElectricCharge charge){
		
		charge_ = charge;
		// GridLayout with a nonzero row count derives the columns from the component count, so
		// nine components in five rows give two columns.
		setLayout(new GridLayout(5,1,10,10));
        setSize(new Dimension(200,100));
        setVisible(true);
        
    	JLabel x_label = new JLabel("X posición");
    	x_coord = new JTextField();
    	
    	y_coord = new JTextField();
    	JLabel y_label = new JLabel("Y posición");
    	JLabel charge_label= new JLabel("carga");
    	
    	charge_entry = new JTextField();
    	
    	add(x_label);
    	add(x_coord);
    	add(y_label);
    	add(y_coord);
    	add(charge_label);
    	add(charge_entry);
    	updateButton= new JButton("actualizar");
    	EPL_toggle_button = new JButton("EPL");
    	EFL_toggle_button = new JButton("EFL");
    	add(updateButton);
    	add(EPL_toggle_button);
    	add(EFL_toggle_button);
    	updateButton.addActionListener(this);
    	EPL_toggle_button.addActionListener(this);
    	EFL_toggle_button.addActionListener(this);    	
    	
    	if(EPL_toggle)
    		EPL_toggle_button.setBackground(Color.green);
    	else
    		EPL_toggle_button.setBackground(Color.red);
    	
    	if(EFL_toggle)
    		EFL_toggle_button.setBackground(Color.green);
    	else
    		EFL_toggle_button.setBackground(Color.red);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Buttons are matched by their default action command, which is their label text, so the
		// three labels must stay distinct.
		if(e.getActionCommand().equals(updateButton.getText())){
			try{
				// All three fields are parsed before either setter runs, so a bad entry changes
				// neither the position nor the charge.
				float charge = Float.parseFloat(charge_entry.getText());
				charge_.setPosition(new Point2f(Float.parseFloat(x_coord.getText()),
						Float.parseFloat(y_coord.getText())));
				charge_.setCharge(charge);
			}catch(NumberFormatException ex){
				// a field that holds no number leaves the charge as it was
			}

		}
		
		if(e.getActionCommand().equals(EPL_toggle_button.getText())){
			EPL_toggle = !EPL_toggle;
	    	if(EPL_toggle)
	    		EPL_toggle_button.setBackground(Color.green);
	    	else
	    		EPL_toggle_button.setBackground(Color.red);
		}
		
		if(e.getActionCommand().equals(EFL_toggle_button.getText())){
			EFL_toggle = !EFL_toggle;
	    	if(EFL_toggle)
	    		EFL_toggle_button.setBackground(Color.green);
	    	else
	    		EFL_toggle_button.setBackground(Color.red);
		}
		
	}

	public void updateCharge(ElectricCharge charge) {
		charge_ =charge;
		x_coord.setText(Float.toString(charge_.getPosition().getX()));
		y_coord.setText(Float.toString(charge_.getPosition().getY()));
		charge_entry.setText(Float.toString(charge_.getCharge()));
	}

	public ElectricCharge getUpdatedCharge() {
		return charge_;
	}
}
