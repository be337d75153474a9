package edu.welrivex.loui.inputvalidator;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The only perspective: the input validator view fills the window, without the editor area.
 */
public class Perspective implements IPerspectiveFactory {

	/**
	 * The ID of the perspective.
	 */
	public static final String ID = "edu.welrivex.loui.inputvalidator.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.setFixed(true);
		layout.addStandaloneView(CopyOfView.ID, false, IPageLayout.LEFT, 1.0f,
				layout.getEditorArea());
	}
}
