/*
 * Checks the model without a window: the Coulomb field of single charges and its superposition
 * over the defaults, the rules for which item is active as charges are toggled, replaced and
 * removed, and how many field-line segments are produced and where each line begins.
 */
package model;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;

import core.Constants;
import core.ElectricCharge;
import core.Point2f;
import core.Vector2f;

public class SimulationModelTest {

	@Test
	public void fieldFollowsCoulombAndAddsUp() {
		ElectricCharge c = new ElectricCharge(new Point2f(0, 0), 0);
		Point2f away = c.calculateElectricPotential(new Point2f(2e-4f, 0));
		// Coulomb's law q/(4π·ε0·r²) with r² = (2e-4)² = 4e-8; a new charge starts at plus the
		// elementary charge.
		assertEquals(1.602176634e-19 / (4 * Math.PI * 8.854187817e-12 * 4e-8), away.getX(), 1e-6);
		assertEquals(0, away.getY(), 0);

		c.setCharge(-Constants.CHARGE_CONSTANT);
		Point2f toward = c.calculateElectricPotential(new Point2f(0, 2e-4f));
		// A negative charge gives a field at a point above it pointing down, with the same
		// magnitude at the same distance.
		assertEquals(-away.getX(), toward.getY(), 1e-6);
		assertEquals(0, toward.getX(), 0);

		SimulationModel m = new SimulationModel();
		Point2f p = new Point2f(3e-4f, -2e-4f);
		float x = 0, y = 0;
		// The model's field must equal the sum of each charge's field.
		for (ElectricCharge each : m.getCharges()) {
			x += each.calculateElectricPotential(p).getX();
			y += each.calculateElectricPotential(p).getY();
		}
		assertEquals(x, m.calculateElectricPotential(p).getX(), 1e-6);
		assertEquals(y, m.calculateElectricPotential(p).getY(), 1e-6);
	}

	@Test
	public void activeItemRules() {
		SimulationModel m = new SimulationModel();
		assertEquals(0, m.getActiveCharge().getID());
		assertTrue(m.has_active_point());

		m.toggleActiveCharge(0); // the selected one: deselected, the reference point is active
		assertFalse(m.has_active_point());
		assertEquals(Constants.REF_POINT_ID, m.getActiveCharge().getID());
		assertEquals(m.getRefPoint().toString(), m.getActiveCharge().getPosition().toString());
		m.toggleActiveCharge(7); // no such charge
		assertFalse(m.has_active_point());
		m.toggleActiveCharge(1);
		assertEquals(1, m.getActiveCharge().getID());

		ElectricCharge c = new ElectricCharge(new Point2f(1e-4f, 2e-4f), 1);
		m.updateCharge(c);
		assertSame(c, m.getCharge(1));
		// The id REF_POINT_ID moves the reference point instead of replacing a charge.
		m.updateCharge(new ElectricCharge(new Point2f(3e-4f, 0), Constants.REF_POINT_ID));
		assertEquals("(3.0E-4, 0.0)", m.getRefPoint().toString());

		// Removing the active charge leaves two charges and makes the reference point active.
		m.removeCharge(1);
		assertEquals(2, m.numberOfCharges());
		assertEquals(Constants.REF_POINT_ID, m.getActiveCharge().getID());
	}

	@Test
	public void fieldLinesStartNearEachCharge() {
		SimulationModel m = new SimulationModel();
		LinkedList<Vector2f> lines = m.calculateElectricField();
		// Three default charges, five lines each, and 1000 segments per line.
		assertEquals(3 * 5 * 1000, lines.size());
		// Every 1000th segment starts a line, and each charge has five lines in a row, so i / 5000
		// gives its charge index.
		for (int i = 0; i < lines.size(); i += 1000) {
			Point2f start = new Point2f(lines.get(i).getOriginX(), lines.get(i).getOriginY());
			// Each line starts 1.1e-4 from its charge's centre.
			assertEquals(1.1e-4, start.distance(m.getCharges().get(i / 5000).getPosition()), 1e-9);
		}
	}
}
