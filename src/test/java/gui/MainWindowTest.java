package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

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

	@Test
	public void startShowsGraphBesideSidePanel() {
		assertEquals("EFEFM-Sim", window.getTitle());
		assertTrue(canvas.isShowing() && canvas.getWidth() > 0);
		assertTrue(panel.isShowing() && panel.getWidth() > 0);
	}
}
