/*
 * Swing dialog that shows the current challenge in a text field and the license in an editor, with
 * buttons that forward to a LicenseManager. The buttons send a request by email, apply the edited
 * license, clear everything or simply hide the window. Only the constructor that takes a
 * LicenseManager sets the manager and fills the fields; the other two constructors leave both
 * unset.
 */
package com.weldalia.tampura.lic;

import gui.WindowCenterer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LicenseDialog extends JDialog
{

    private JPanel mainPanel = new JPanel();
    private BorderLayout borderLayout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JButton clearButton = new JButton();
    private JButton applyButton = new JButton();
    private JButton closeButton = new JButton();
    private JPanel licensePanel = new JPanel();
    private GridBagLayout centerLayout = new GridBagLayout();
    private JPanel challengePanel = new JPanel();
    private Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    /**
     * Border titles are looked up through LicenseStrings when the dialog object is created, not
     * when it is shown.
     */
    private Border challengeBorder = new TitledBorder(etchedBorder, LicenseStrings.get("COL"));
    private GridBagLayout challengeLayout = new GridBagLayout();
    private GridBagLayout licenseLayout = new GridBagLayout();
    private JTextField challengeField = new JTextField();
    private JButton sendButton = new JButton();
    private JEditorPane licenseEditor = new JEditorPane();
    private Border licenseBaseBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    private Border licenseBorder = new TitledBorder(licenseBaseBorder, LicenseStrings.get("VLIC"));
    private LicenseManager licenseManager;

    public LicenseDialog(Frame owner, String title, boolean modal)
    {
	super(owner, title, modal);
	try
	{
	    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	    buildUi();
	    pack();
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * Modal with HIDE_ON_CLOSE, so a caller's setVisible(true) returns once any button or the
     * close box hides the window. The fields are filled after the UI is built; if reading from the
     * manager throws, the exception is printed and the fields stay empty.
     */
    public LicenseDialog(Frame owner, String title, LicenseManager licenseManager)
    {
	super(owner, title, true);
	try
	{
	    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	    buildUi();
	    // A fixed size is used here instead of pack(), so that the centering below works on the
	    // final size.
	    setSize(700, 400);

	    WindowCenterer.center(this);

	    this.licenseManager = licenseManager;
	    challengeField.setText(this.licenseManager.getChallenge());
	    licenseEditor.setText(this.licenseManager.getLicense());
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    public LicenseDialog()
    {
	// Non-modal, owned by a new Frame, with no manager attached.
	this(new Frame(), "LMDialog", false);
    }

    /**
     * Buttons go at the bottom. The center grid puts the challenge panel in row 0 with weighty 0.4
     * and the license panel in row 1 with weighty 1.0, so extra height splits about 29% and 71%
     * (0.4/1.4 and 1.0/1.4).
     */
    private void buildUi() throws Exception
    {
	mainPanel.setLayout(borderLayout);
	clearButton.setText(LicenseStrings.get("CLEAR"));
	clearButton.addActionListener(new ActionListener()
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
		onClear(e);
	    }
	});
	applyButton.setText(LicenseStrings.get("APPLY"));
	applyButton.addActionListener(new ActionListener()
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
		onApply(e);
	    }
	});
	closeButton.setText(LicenseStrings.get("CLOSE"));
	closeButton.addActionListener(new ActionListener()
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
		onClose(e);
	    }
	});
	centerPanel.setLayout(centerLayout);
	challengePanel.setBorder(challengeBorder);
	challengePanel.setLayout(challengeLayout);
	licensePanel.setLayout(licenseLayout);
	sendButton.setText(LicenseStrings.get("SBYE"));
	sendButton.addActionListener(new ActionListener()
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
		onSendRequest(e);
	    }
	});
	licensePanel.setBorder(licenseBorder);
	getContentPane().add(mainPanel);
	mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	buttonPanel.add(applyButton);
	buttonPanel.add(clearButton);
	buttonPanel.add(closeButton);
	mainPanel.add(centerPanel, BorderLayout.CENTER);
	centerPanel.add(licensePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	// The send button sits in column 1 of row 1, under the right half of the challenge field,
	// which spans both columns of row 0.
	challengePanel.add(sendButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	challengePanel.add(challengeField, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	licensePanel.add(licenseEditor, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	centerPanel.add(challengePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.4, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    }

    public void onSendRequest(ActionEvent e)
    {
	try
	{
	    licenseManager.requestLicense();
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    public void onApply(ActionEvent e)
    {
	try
	{
	    String l = licenseEditor.getText();
	    // The length counts the raw text, including line breaks; a 49-character paste is refused
	    // and the dialog stays open. The OK/Cancel choice in the error box is ignored.
	    if (l.length() < 50)
	    {
		JOptionPane.showConfirmDialog(this, LicenseStrings.get("LICNOK"), LicenseStrings.get("ILCTS"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
		
	    } else
	    {
		// The dialog hides only after applyLicense returns; if it throws, the exception is printed
		// and the window stays open.
		licenseManager.applyLicense(l);
		setVisible(false);
	    }
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    public void onClear(ActionEvent e)
    {
	try
	{
	    int i = JOptionPane.showConfirmDialog(this, LicenseStrings.get("YGER"), LicenseStrings.get("ECCL"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	    // Cancel or closing the box leaves everything as is.
	    if (i == JOptionPane.OK_OPTION)
	    {
		// On OK, the stored keys and the license file are cleared first, and only then is the
		// dialog hidden.
		licenseManager.resetLicense();
		setVisible(false);
	    }
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    public void onClose(ActionEvent e)
    {
	try
	{
	    // Behaves the same as the close box, since the close operation is HIDE_ON_CLOSE.
	    setVisible(false);
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }
}
