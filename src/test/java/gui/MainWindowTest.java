/*
 * Tests the window end to end. Each test launches it through Main.main, picks the displayable
 * frame, and finds the graph and the parameter panel by walking the component tree. Mouse presses
 * are dispatched on the event thread and wait for completion. Results are then read from the text
 * area, the panel's text fields, the active charge, and pixel counts of the graph painted into an
 * offscreen image. Each window is disposed after its test, so the next test's lookup finds only
 * its own frame as displayable.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import core.Constants;
import core.Point2f;
import model.SimulationModel;

// drives the window as gui.Main starts it
public class MainWindowTest {

	private Frame window;
	private GraphRegion canvas;
	private ParameterMenu panel;

	static {
		// MouseEvent's set-up takes the toolkit's lock: before any window it can't wait on the window's mouse events
		MouseEvent.getMouseModifiersText(0);
	}

	@Before
	public void start() {
		Main.main(new String[0]);
		// Frames from earlier tests can still be listed after dispose but are no longer
		// displayable, so this check skips them.
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable()) window = f;
		// get(0) needs at least one graph and one panel in the window, or it throws
		// IndexOutOfBoundsException.
		canvas = all(window, GraphRegion.class).get(0);
		panel = all(window, ParameterMenu.class).get(0);
	}

	@After
	public void close() {
		window.dispose();
	}

	/**
	 * Depth-first search: a matching component that is also a Container is both added and
	 * searched, so nested matches follow their parent in component order.
	 */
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
		// invokeAndWait runs the dispatch on the event thread and blocks until the listeners
		// return, so assertions after press see the result.
		SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(e));
	}

	private String text() {
		// The first AWT TextArea in the window holds the inspection output.
		return all(window, TextArea.class).get(0).getText();
	}

	private JTextField field(int i) {
		// Index follows component order in the panel: the tests use 0 and 1 for the x and y
		// position and 2 for the charge value.
		return all(panel, JTextField.class).get(i);
	}

	private JButton button(String text) {
		for (JButton b : all(panel, JButton.class))
			if (b.getText().equals(text)) return b;
		// Returns null when no button has that label, so a mislabelled lookup fails as a
		// NullPointerException at the click.
		return null;
	}

	// the pixels of colour c inside the box, on the graph as it paints now
	private int count(Color c, int x0, int y0, int x1, int y1) throws Exception {
		// x1 and y1 are exclusive and must stay within the canvas size, or getRGB throws.
		BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> canvas.paint(image.getGraphics()));
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (image.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	// the active item and the fields stand at the panel point (x, y)
	private void assertActiveAt(int x, int y) {
		// Converting the click the same way the graph does makes exact string comparison possible
		// instead of a tolerance.
		Point2f p = canvas.fromPanelToGraphCoords(new Point2f(x, y));
		assertEquals(p.toString(), canvas.getActiveCharge().getPosition().toString());
		assertEquals(Float.toString(p.getX()), field(0).getText());
		assertEquals(Float.toString(p.getY()), field(1).getText());
	}

	@Test
	public void startShowsGraphBesideSidePanel() throws Exception {
		assertEquals("EFEFM-Sim", window.getTitle());
		assertTrue(canvas.isShowing() && canvas.getWidth() > 0);
		assertTrue(panel.isShowing() && panel.getWidth() > 0);
		// the default charges: positive at the left edge, negative at the right, positive above it
		assertTrue(count(Color.red, 0, 348, 4, 353) > 0);
		assertTrue(count(Color.blue, 695, 348, 699, 353) > 0);
		// The box limits are exclusive, so this box covers rows 313 to 317, 35 pixels above the
		// right-edge charge's box.
		assertTrue(count(Color.red, 695, 313, 699, 318) > 0);
	}

	@Test
	public void rightClickMovesReferencePointWhenNoChargeIsSelected() throws Exception {
		// Charge 0 is active at start, so without this deselection the right click would move it
		// rather than the reference point.
		press(MouseEvent.BUTTON1, 0, 350); // deselects the charge selected at start
		press(MouseEvent.BUTTON3, 500, 200);
		assertActiveAt(500, 200);

		press(MouseEvent.BUTTON1, 0, 350); // selects it again,
		press(MouseEvent.BUTTON2, 0, 350); // then removes it
		// With the charge removed nothing is selected, so the right click again moves the
		// reference point.
		press(MouseEvent.BUTTON3, 600, 100);
		assertActiveAt(600, 100);
	}

	@Test
	public void refPointAngleIsArcTangentOfField() throws Exception {
		press(MouseEvent.BUTTON1, 500, 600);
		SimulationModel model = new SimulationModel(); // as the graph's at start
		// A fresh model has the same default charges as the untouched window, so its field at the
		// reference point is the expected one.
		Point2f e = model.calculateElectricPotential(model.getRefPoint());
		// (?s) lets .* span lines, and replaceAll keeps only the text after the match, so this
		// yields the angle only while that line ends the output.
		String angle = text().replaceAll("(?s).*refPoint Angle (\\S+)\n", "$1");
		// atan of x over y, in degrees, lies within plus or minus 90 degrees.
		assertEquals(Math.toDegrees(Math.atan(e.getX() / e.getY())), Float.parseFloat(angle), 1e-3);
	}

	@Test
	public void leftClickInspectsAndTogglesSelection() throws Exception {
		press(MouseEvent.BUTTON1, 500, 600);
		Point2f p = canvas.fromPanelToGraphCoords(new Point2f(500, 600));
		// Clicking empty space prints the point in graph coordinates, followed by the angle line.
		assertTrue(text().contains("point " + p + "\nrefPoint Angle "));
		assertEquals(Float.toString(canvas.getActiveCharge().getPosition().getX()), field(0).getText());

		press(MouseEvent.BUTTON1, 698, 350); // the charge at the right edge
		// Charge 1 sits at graph x 0.001, which converts to the right edge of the 700-pixel graph.
		assertTrue(text().contains("charge location id:1 (0.001, 0.0)\n"));
		assertEquals(1, canvas.getActiveCharge().getID());

		// A second left click on the same charge deselects it, leaving the reference point active.
		press(MouseEvent.BUTTON1, 698, 350);
		assertEquals(Constants.REF_POINT_ID, canvas.getActiveCharge().getID());
	}

	@Test
	public void rightClickMovesSelectedCharge() throws Exception {
		press(MouseEvent.BUTTON3, 200, 500);
		assertEquals(0, canvas.getActiveCharge().getID());
		assertActiveAt(200, 500);
	}

	@Test
	public void middleClickAddsAndRemovesCharge() throws Exception {
		press(MouseEvent.BUTTON2, 200, 200);
		// A one-pixel box at the clicked spot: it is red after the first middle click and not red
		// after the second removes the charge.
		assertEquals(1, count(Color.red, 200, 200, 201, 201));
		press(MouseEvent.BUTTON2, 200, 200);
		assertEquals(0, count(Color.red, 200, 200, 201, 201));
	}

	@Test
	public void actualizarEditsSelectedCharge() throws Exception {
		press(MouseEvent.BUTTON1, 698, 350); // selects the negative charge at the right edge
		// With x unparsable, the field 2 value is not applied and the charge stays at minus the
		// elementary charge.
		field(0).setText("abc");
		field(2).setText("5.0E-19");
		SwingUtilities.invokeAndWait(() -> button("actualizar").doClick());
		assertEquals(-Constants.CHARGE_CONSTANT, canvas.getActiveCharge().getCharge(), 0);

		field(0).setText("2.0E-4");
		field(1).setText("-3.0E-4");
		SwingUtilities.invokeAndWait(() -> button("actualizar").doClick());
		press(MouseEvent.BUTTON1, 500, 600);

		assertEquals("id:1 (2.0E-4, -3.0E-4)", canvas.getActiveCharge().toString());
		assertEquals(5.0e-19f, canvas.getActiveCharge().getCharge(), 0);
		// Each 1e-4 is 35 pixels from the centre at 350, with y flipped, so (2e-4, -3e-4) lands at
		// pixel (420, 455), now red since the charge is positive.
		assertEquals(1, count(Color.red, 420, 455, 421, 456));
	}

	@Test
	public void eplTogglesEquipotentialBands() throws Exception {
		JButton epl = button("EPL");
		SwingUtilities.invokeAndWait(() -> epl.doClick());
		// The button background shows state: green when on, red when off.
		assertEquals(Color.green, epl.getBackground());
		press(MouseEvent.BUTTON1, 500, 600);
		// |E| = 0.01 about 3.8e-4 right of the charge at the left edge
		assertTrue(count(Color.yellow, 120, 330, 150, 370) > 0);

		SwingUtilities.invokeAndWait(() -> epl.doClick());
		assertEquals(Color.red, epl.getBackground());
		press(MouseEvent.BUTTON1, 500, 600);
		assertEquals(0, count(Color.yellow, 0, 0, 700, 700));
	}

	@Test
	public void eflTogglesFieldLines() throws Exception {
		// A baseline with lines off, which already includes the red charges.
		int without = count(Color.red, 0, 0, 700, 700);
		JButton efl = button("EFL");
		SwingUtilities.invokeAndWait(() -> efl.doClick());
		assertEquals(Color.green, efl.getBackground());
		press(MouseEvent.BUTTON1, 500, 600);
		assertTrue(count(Color.red, 0, 0, 700, 700) > without + 1000);

		SwingUtilities.invokeAndWait(() -> efl.doClick());
		assertEquals(Color.red, efl.getBackground());
		press(MouseEvent.BUTTON1, 500, 600);
		// Turning lines off restores exactly the baseline picture.
		assertEquals(without, count(Color.red, 0, 0, 700, 700));
	}

	@Test
	public void panelAndGraphCoordinatesConvert() {
		// The 700-pixel square spans the graph range with y flipped: the panel's top maps to YMAX
		// and its bottom to YMIN.
		Point2f centre = canvas.fromPanelToGraphCoords(new Point2f(350, 350));
		Point2f topLeft = canvas.fromPanelToGraphCoords(new Point2f(0, 0));
		Point2f bottomRight = canvas.fromPanelToGraphCoords(new Point2f(700, 700));
		// A round trip through both conversions must return the starting point.
		Point2f back = canvas.fromPanelToGraphCoords(canvas.fromGraphToPanelCoords(new Point2f(3e-4f, -7e-4f)));
		assertEquals(0, centre.getX(), 1e-9);
		assertEquals(0, centre.getY(), 1e-9);
		assertEquals(SimulationModel.XMIN, topLeft.getX(), 1e-9);
		assertEquals(SimulationModel.YMAX, topLeft.getY(), 1e-9);
		assertEquals(SimulationModel.XMAX, bottomRight.getX(), 1e-9);
		assertEquals(SimulationModel.YMIN, bottomRight.getY(), 1e-9);
		assertEquals(3e-4f, back.getX(), 1e-9);
		assertEquals(-7e-4f, back.getY(), 1e-9);
	}
}
