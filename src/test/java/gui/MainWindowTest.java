package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import core.Point2f;
import model.SimulationModel;

// drives the window as gui.Main starts it
public class MainWindowTest {

	private Frame window;
	private GraphRegion canvas;
	private ParameterMenu panel;

	@Before
	public void start() {
		Main.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable()) window = f;
		canvas = all(window, GraphRegion.class).get(0);
		panel = all(window, ParameterMenu.class).get(0);
	}

	@After
	public void close() {
		window.dispose();
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	// a mouse press on the graph, at panel coordinates, handled as the window handles a user's
	private void press(int button, int x, int y) throws Exception {
		MouseEvent e = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button);
		SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(e));
	}

	private String text() {
		return all(window, TextArea.class).get(0).getText();
	}

	private JTextField field(int i) {
		return all(panel, JTextField.class).get(i);
	}

	// the active item and the fields stand at the panel point (x, y)
	private void assertActiveAt(int x, int y) {
		Point2f p = canvas.fromPanelToGraphCoords(new Point2f(x, y));
		assertEquals(p.toString(), canvas.getActiveCharge().getPosition().toString());
		assertEquals(Float.toString(p.getX()), field(0).getText());
		assertEquals(Float.toString(p.getY()), field(1).getText());
	}

	@Test
	public void startShowsGraphBesideSidePanel() {
		assertEquals("EFEFM-Sim", window.getTitle());
		assertTrue(canvas.isShowing() && canvas.getWidth() > 0);
		assertTrue(panel.isShowing() && panel.getWidth() > 0);
	}

	@Test
	public void rightClickMovesReferencePointWhenNoChargeIsSelected() throws Exception {
		press(MouseEvent.BUTTON1, 0, 350); // deselects the charge selected at start
		press(MouseEvent.BUTTON3, 500, 200);
		assertActiveAt(500, 200);

		press(MouseEvent.BUTTON1, 0, 350); // selects it again,
		press(MouseEvent.BUTTON2, 0, 350); // then removes it
		press(MouseEvent.BUTTON3, 600, 100);
		assertActiveAt(600, 100);
	}

	@Test
	public void refPointAngleIsArcTangentOfField() throws Exception {
		press(MouseEvent.BUTTON1, 500, 600);
		SimulationModel model = new SimulationModel(); // as the graph's at start
		Point2f e = model.calculateElectricPotential(model.getRefPoint());
		String angle = text().replaceAll("(?s).*refPoint Angle (\\S+)\n", "$1");
		assertEquals(Math.toDegrees(Math.atan(e.getX() / e.getY())), Float.parseFloat(angle), 1e-3);
	}
}
