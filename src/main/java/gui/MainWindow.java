/*
 * Main frame: a fixed 1200×700 window, centred on screen, with a 700×700 GraphRegion and a
 * ParameterMenu holding a text area on the east side. Mouse presses on the canvas drive
 * everything: left selects and reports, right moves a point, and middle adds or removes a charge.
 * Each branch then copies the EPL and EFL flags and the charge between menu and canvas and
 * repaints both.
 */
package gui;

import core.Point2f;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	private GraphRegion canvas;
	private ParameterMenu parameterPanel;
	private JTextField xCoordField;
	private JLabel xCoordLabel;

	private JTextField yCoordField;
	private JLabel yCoordLabel;

	private JButton confirm;
	private final TextArea textarea;
	JPanel canvasPanel;

	public MainWindow() {
		super("EFEFM-Sim");
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
		setSize(1200, 700);
		setResizable(false);
		setLocationRelativeTo(null);

		canvasPanel = new JPanel();
		
		canvas = new GraphRegion(0, 0, 700, 700);
		// A JPanel defaults to FlowLayout, which ignores the "West" name, and the frame's
		// BorderLayout puts this panel in the centre.
		canvasPanel.add("West", canvas);
		this.add(canvasPanel);

		parameterPanel = new ParameterMenu();
		parameterPanel.setLayout(new GridLayout(3, 1, 10, 10));

		this.textarea = new TextArea(10, 50);
		this.confirm = new JButton("Update");

		parameterPanel.add(textarea);
		parameterPanel.setBackground(Color.BLUE);

		 add("East", parameterPanel);

		canvas.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent mouse) {
			}

			public void mouseEntered(MouseEvent mouse) {
			}

			public void mouseExited(MouseEvent mouse) {
			}

			public void mousePressed(MouseEvent mouse) {
				
				if (mouse.getButton() == MouseEvent.BUTTON1) {

					// getText runs first and may change the active charge. The menu's charge is
					// then written to the canvas, and the menu is refilled from whichever charge
					// is now active.
					String s = canvas.getText(mouse);

					textarea.append(s);

					canvas.updateEPL(parameterPanel.getEPLToggle());
					canvas.updateEFL(parameterPanel.getEFLToggle());
					canvas.updateCharge(parameterPanel.getUpdatedCharge());
					parameterPanel.updateCharge(canvas.getActiveCharge());

					parameterPanel.update(parameterPanel.getGraphics());
					// On a Canvas, update clears the area and calls paint at once on this event
					// thread instead of scheduling a repaint.
					canvas.update(canvas.getGraphics());
					parameterPanel.updateCharge(canvas.getActiveCharge());

				}

				if (mouse.getButton() == MouseEvent.BUTTON3) {
					// Mouse coordinates are relative to the canvas, the listener's source, and
					// updatePoint converts them from panel to model coordinates.
					Point2f p = new Point2f(mouse.getX(), mouse.getY());
					canvas.updateCharge(parameterPanel.getUpdatedCharge());
					canvas.updatePoint(p);

					textarea.update(textarea.getGraphics());
					
					parameterPanel.updateCharge(canvas.getActiveCharge());
					
					canvas.updateEPL(parameterPanel.getEPLToggle());
					canvas.updateEFL(parameterPanel.getEFLToggle());

					parameterPanel.update(parameterPanel.getGraphics());
					canvas.update(canvas.getGraphics());
					parameterPanel.updateCharge(canvas.getActiveCharge());
					
				}
				
				if (mouse.getButton() == MouseEvent.BUTTON2) {

					canvas.toggleCharge(mouse);
					
					parameterPanel.updateCharge(canvas.getActiveCharge());

					canvas.updateEPL(parameterPanel.getEPLToggle());
					canvas.updateEFL(parameterPanel.getEFLToggle());
		
					parameterPanel.update(parameterPanel.getGraphics());
					canvas.update(canvas.getGraphics());
					parameterPanel.updateCharge(canvas.getActiveCharge());
					

				}

			}

			public void mouseReleased(MouseEvent mouse) {
			}

		});
		setVisible(true);
	}

	private void InitializeGraphics() {
	}
}
