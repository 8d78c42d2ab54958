/*
 * Builds a modal-style editor dialog for one search filter, loads its choice lists from an XML
 * resource, and sends the finished filter onward as a message. The constructor runs three steps in
 * a fixed order: initData parses the resource into the make-to-model map and the option vectors,
 * initComponents builds every widget from those lists, and setData copies an existing filter's
 * values into the widgets. Picking a make refills the model list through makeChanged. On OK, the
 * widget states are written into a Filter as string key/value pairs and broadcast with
 * MessageType.ADD. On cancel or window close, only an edited filter is sent back unchanged.
 */
package gui;

import collector.data.Filter;
import collector.message.MessageCollector;

import core.config.Config;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.xml.ws.Action;

import message.MessageHandler;
import message.MessageType;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * One instance edits at most one filter for its whole life, because the filter reference is fixed
 * in the constructor. Keys written in okButtonAction are the same keys read in setData, so a
 * filter saved here can be reopened here with the same selections.
 */
public class FilterForm extends JDialog {

    private static final long serialVersionUID = -6243931159056414082L;
    /**
     * Widget fields are all assigned in initComponents. Their values are only read again in
     * setData, okButtonAction and makeChanged, so renaming or removing one means updating those
     * methods as well.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBoxABS;
    private JCheckBox jCheckBoxAKupplung;
    private JCheckBox jCheckBoxAirbag;
    private JCheckBox jCheckBoxAlarm;
    private JCheckBox jCheckBoxAllrad;
    private JCheckBox jCheckBoxAlufelgen;
    private JCheckBox jCheckBoxBordcomputer;
    private JCheckBox jCheckBoxDachtraeger;
    private JCheckBox jCheckBoxESP;
    private JCheckBox jCheckBoxESitze;
    private JCheckBox jCheckBoxEinpark;
    private JCheckBox jCheckBoxFensterheber;
    private JCheckBox jCheckBoxKlima;
    private JCheckBox jCheckBoxLeder;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxNavi;
    private JCheckBox jCheckBoxNebel;
    private JCheckBox jCheckBoxRadioCD;
    private JCheckBox jCheckBoxSAirbag;
    private JCheckBox jCheckBoxSchiebedach;
    private JCheckBox jCheckBoxServo;
    private JCheckBox jCheckBoxSitzheizung;
    private JCheckBox jCheckBoxStandheizung;
    private JCheckBox jCheckBoxTempomat;
    private JCheckBox jCheckBoxTraktion;
    private JCheckBox jCheckBoxTuning;
    private JCheckBox jCheckBoxWFSperre;
    private JCheckBox jCheckBoxXenon;
    /**
     * Each of these combo boxes takes its list from a vector filled by initData, except the make
     * and model boxes. The make box takes the sorted keys of makemodel, and the model box is
     * replaced by makeChanged whenever the make changes.
     */
    private JComboBox jComboBoxBody;
    private JComboBox jComboBoxENorm;
    private JComboBox jComboBoxFuel;
    private JComboBox jComboBoxGear;
    private JComboBox jComboBoxMarke;
    private JComboBox jComboBoxMileageFrom;
    private JComboBox jComboBoxMileageTo;
    private JComboBox jComboBoxModel;
    private JComboBox jComboBoxPowerFrom;
    private JComboBox jComboBoxPowerTo;
    private JComboBox jComboBoxPriceFrom;
    private JComboBox jComboBoxPriceTo;
    private JComboBox jComboBoxRadius;
    private JComboBox jComboBoxYearFrom;
    private JComboBox jComboBoxYearTo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    /**
     * Both text fields hold free text: whatever the user types is stored as is under "variant" and
     * "zip", including an empty string.
     */
    private JTextField jTextFieldPLZ;
    private JTextField jTextFieldVariante;
    /**
     * When null, the dialog creates a new filter. When set, it is the filter being edited: OK
     * writes the new values into this same object, and cancel sends it back untouched.
     */
    private final Filter edit;
    /**
     * Maps each make's "key" attribute to its model keys in sorted order. Filled only by initData.
     * If a make key appears twice in the XML, the later element's list replaces the earlier one,
     * because put overwrites.
     */
    private HashMap<String, Vector<String>> makemodel;
    /**
     * The from/to option vectors and the single-choice vectors below are assigned only in
     * initData, in XML document order. initComponents reads them to build the combo models, so
     * initData must already have run.
     */
    private Vector<String> priceOptionsFrom;
    private Vector<String> powerOptionsFrom;
    private Vector<String> mileageOptionsFrom;
    private Vector<String> yearOptionsFrom;
    private Vector<String> priceOptionsTo;
    private Vector<String> powerOptionsTo;
    private Vector<String> mileageOptionsTo;
    private Vector<String> yearOptionsTo;
    private Vector<String> fuelOptions;
    private Vector<String> gearOptions;
    private Vector<String> bodyOptions;
    private Vector<String> radiusOptions;
    private Vector<String> eNormOptions;
    /**
     * Filled in initComponents from the resource bundle and shown by okButtonAction when no make
     * is chosen. It is typed Object because JOptionPane accepts any message object.
     */
    private Object noMakeMsg;

    /**
     * Opens the dialog for a new filter. Passing null makes setData do nothing and okButtonAction
     * create a fresh Filter.
     */
    public FilterForm(Frame parent) {
        this(parent, null);
    }

    /**
     * The call order matters. initComponents builds combo models from the data that initData
     * loads, and setData can only select items once those models exist.
     */
    public FilterForm(Frame parent, Filter f) {
        super(parent);
        edit = f;
        initData();
        this.initComponents();
        setData();
    }

    private void initComponents() {
        // The interface language comes from the application config and selects the locale for the
        // "gui/bundle/gui" bundle. Any key below that the bundle lacks makes
        // ResourceBundle.getString throw MissingResourceException, which stops construction.
        String language = Config.getConfig().getLanguage();
        Locale currLocale = new Locale(language);
        ResourceBundle filterFormBundle = ResourceBundle.getBundle("gui/bundle/gui", currLocale);

        this.setTitle("CarCrawler - Filter form");

        // At this point the dialog has no size yet, so this first placement is provisional. The
        // call after pack() at the end of this method centers the dialog again once its real size
        // is known.
        this.setLocationRelativeTo(getOwner());

        // The text used when OK is pressed without a make is read once here, in the same locale as
        // the labels.
        noMakeMsg = filterFormBundle.getString("message.nomake");



        // All widgets are created before any is configured or laid out, because the GroupLayout
        // definitions further down refer to many of them at once.
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jTextFieldVariante = new JTextField();
        jComboBoxModel = new JComboBox<String>();
        jComboBoxMarke = new JComboBox<String>();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel10 = new JLabel();
        jComboBoxGear = new JComboBox<String>();
        jComboBoxFuel = new JComboBox<String>();
        jLabel11 = new JLabel();
        jComboBoxBody = new JComboBox<String>();
        jLabel12 = new JLabel();
        jComboBoxENorm = new JComboBox<String>();
        jLabel13 = new JLabel();
        jComboBoxRadius = new JComboBox<String>();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jTextFieldPLZ = new JTextField();
        jLabel1 = new JLabel();
        jComboBoxPriceFrom = new JComboBox<String>();
        jComboBoxPriceTo = new JComboBox<String>();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jComboBoxMileageFrom = new JComboBox<String>();
        jComboBoxMileageTo = new JComboBox<String>();
        jLabel3 = new JLabel();
        jComboBoxPowerFrom = new JComboBox<String>();
        jComboBoxPowerTo = new JComboBox<String>();
        jLabel7 = new JLabel();
        jComboBoxYearFrom = new JComboBox<String>();
        jComboBoxYearTo = new JComboBox<String>();
        jSeparator2 = new JSeparator();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jSeparator3 = new JSeparator();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jCheckBoxABS = new JCheckBox();
        jCheckBoxAirbag = new JCheckBox();
        jCheckBoxAllrad = new JCheckBox();
        jCheckBoxESP = new JCheckBox();
        jCheckBoxAlarm = new JCheckBox();
        jCheckBoxWFSperre = new JCheckBox();
        jCheckBoxLock = new JCheckBox();
        jCheckBoxSAirbag = new JCheckBox();
        jCheckBoxNebel = new JCheckBox();
        jCheckBoxServo = new JCheckBox();
        jCheckBoxTraktion = new JCheckBox();
        jPanel3 = new JPanel();
        jCheckBoxAlufelgen = new JCheckBox();
        jCheckBoxAKupplung = new JCheckBox();
        jCheckBoxBordcomputer = new JCheckBox();
        jCheckBoxDachtraeger = new JCheckBox();
        jCheckBoxEinpark = new JCheckBox();
        jCheckBoxESitze = new JCheckBox();
        jCheckBoxFensterheber = new JCheckBox();
        jCheckBoxKlima = new JCheckBox();
        jCheckBoxLeder = new JCheckBox();
        jCheckBoxNavi = new JCheckBox();
        jCheckBoxRadioCD = new JCheckBox();
        jCheckBoxSchiebedach = new JCheckBox();
        jCheckBoxStandheizung = new JCheckBox();
        jCheckBoxSitzheizung = new JCheckBox();
        jCheckBoxTempomat = new JCheckBox();
        jCheckBoxTuning = new JCheckBox();
        jCheckBoxXenon = new JCheckBox();

        // Closing with the window's close control acts as cancel, so an edited filter is sent back.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // cancelButtonAction disposes the dialog itself, so closing the window takes the same path
        // as the cancel button.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                FilterForm.this.cancelButtonAction();
            }
        });
        // The layouts below use fixed preferred widths for many columns, so the dialog keeps the
        // size computed by pack().
        this.setResizable(false);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setName("jPanel1");



        jLabel4.setText(filterFormBundle.getString("filter.Marke"));
        jLabel4.setName("jLabel4");

        jTextFieldVariante.setText("");
        jTextFieldVariante.setName("jTextFieldVariante");

        // The model box starts with an empty list. It is filled only when makeChanged replaces its
        // model in response to a make selection.
        jComboBoxModel.setModel(new DefaultComboBoxModel<String>(new String[]{}));
        jComboBoxModel.setName("jComboBoxModel");

        // The makes come from the key set of makemodel, which has no fixed order, so they are
        // sorted to give a stable alphabetical list. For example, keys {"B", "A", "C"} appear as
        // A, B, C.
        Object[] makes = makemodel.keySet().toArray();
        Arrays.sort(makes);

        // A DefaultComboBoxModel built from a non-empty array preselects its first entry. Since
        // the listener is added only after this call, that first selection does not refill the
        // model list. The list fills when the user picks a make or when setData selects one.
        jComboBoxMarke.setModel(new DefaultComboBoxModel<Object>(makes));
        // Every action event on the make box, including one caused by a call to setSelectedItem,
        // replaces the model list through makeChanged.
        jComboBoxMarke.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FilterForm.this.makeChanged(e);
            }
        });
        jComboBoxMarke.setName("jComboBoxMarke");

        jLabel5.setText(filterFormBundle.getString("filter.Model"));
        jLabel5.setName("jLabel5");

        jLabel6.setText(filterFormBundle.getString("filter.Variant"));
        jLabel6.setName("jLabel6");

        jLabel10.setText(filterFormBundle.getString("filter.Getriebe"));
        jLabel10.setName("jLabel10");

        // Gear, fuel, body, emission and radius boxes each show one option vector from initData,
        // in XML document order and without sorting.
        jComboBoxGear.setModel(new DefaultComboBoxModel<String>(gearOptions));
        jComboBoxGear.setName("jComboBoxGear");

        jComboBoxFuel.setModel(new DefaultComboBoxModel<String>(fuelOptions));
        jComboBoxFuel.setName("jComboBoxFuel");

        jLabel11.setText(filterFormBundle.getString("filter.Kraftstoff"));
        jLabel11.setName("jLabel11");

        jComboBoxBody.setModel(new DefaultComboBoxModel<String>(bodyOptions));
        jComboBoxBody.setName("jComboBoxBody");

        jLabel12.setText(filterFormBundle.getString("filter.Tueren"));
        jLabel12.setName("jLabel12");

        jComboBoxENorm.setModel(new DefaultComboBoxModel<String>(eNormOptions));
        jComboBoxENorm.setName("jComboBoxENorm");

        jLabel13.setText(filterFormBundle.getString("filter.E-Norm"));
        jLabel13.setName("jLabel13");

        jComboBoxRadius.setModel(new DefaultComboBoxModel<String>(radiusOptions));
        jComboBoxRadius.setName("jComboBoxRadius");

        jLabel14.setText(filterFormBundle.getString("filter.Radius"));
        jLabel14.setName("jLabel14");

        jLabel15.setText(filterFormBundle.getString("filter.PLZ"));
        jLabel15.setName("jLabel15");

        jTextFieldPLZ.setText("");
        jTextFieldPLZ.setName("jTextFieldPLZ");

        jLabel1.setText(filterFormBundle.getString("filter.Preis"));
        jLabel1.setName("jLabel1");

        // Each range uses separate vectors for its lower and upper bound, so the two boxes of one
        // range can offer different steps. No rule here forces the "from" value to be at most the
        // "to" value.
        jComboBoxPriceFrom.setModel(new DefaultComboBoxModel<String>(priceOptionsFrom));
        jComboBoxPriceFrom.setName("jComboBoxPriceFrom");

        jComboBoxPriceTo.setModel(new DefaultComboBoxModel<String>(priceOptionsTo));
        jComboBoxPriceTo.setName("jComboBoxPriceTo");

        jSeparator1.setName("jSeparator1");

        jLabel2.setText(filterFormBundle.getString("filter.Kilometer"));
        jLabel2.setName("jLabel2");

        jComboBoxMileageFrom.setModel(new DefaultComboBoxModel<String>(mileageOptionsFrom));
        jComboBoxMileageFrom.setName("jComboBoxMileageFrom");

        jComboBoxMileageTo.setModel(new DefaultComboBoxModel<String>(mileageOptionsTo));
        jComboBoxMileageTo.setName("jComboBoxMileageTo");

        jLabel3.setText(filterFormBundle.getString("filter.Leistung"));
        jLabel3.setName("jLabel3");

        jComboBoxPowerFrom.setModel(new DefaultComboBoxModel<String>(powerOptionsFrom));
        jComboBoxPowerFrom.setName("jComboBoxPowerFrom");

        jComboBoxPowerTo.setModel(new DefaultComboBoxModel<String>(powerOptionsTo));
        jComboBoxPowerTo.setName("jComboBoxPowerTo");

        jLabel7.setText(filterFormBundle.getString("filter.Baujahr"));
        jLabel7.setName("jLabel7");

        jComboBoxYearFrom.setModel(new DefaultComboBoxModel<String>(yearOptionsFrom));
        jComboBoxYearFrom.setName("jComboBoxYearFrom");

        jComboBoxYearTo.setModel(new DefaultComboBoxModel<String>(yearOptionsTo));
        jComboBoxYearTo.setName("jComboBoxYearTo");

        jSeparator2.setName("jSeparator2");

        jLabel8.setText(filterFormBundle.getString("filter.von"));
        jLabel8.setName("jLabel8");

        jLabel9.setText(filterFormBundle.getString("filter.bis"));
        jLabel9.setName("jLabel9");

        jSeparator3.setName("jSeparator3");

        // Main panel layout. The horizontal group places labels in one column and single-value
        // fields in a second, 191 pixels wide by default. Separate sequential groups hold the
        // range rows, which add a "from" column and a "to" column of 93-pixel combos.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10)
                .addComponent(jLabel11)
                .addComponent(jLabel12)
                .addComponent(jLabel13)
                .addComponent(jLabel14)
                .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTextFieldVariante, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addComponent(jComboBoxGear, Alignment.TRAILING, 0, 191, Short.MAX_VALUE)
                .addComponent(jComboBoxFuel, Alignment.TRAILING, 0, 191, Short.MAX_VALUE)
                .addComponent(jComboBoxBody, Alignment.TRAILING, 0, 191, Short.MAX_VALUE)
                .addComponent(jComboBoxENorm, Alignment.TRAILING, 0, 191, Short.MAX_VALUE)
                .addComponent(jComboBoxRadius, Alignment.TRAILING, 0, 191, Short.MAX_VALUE)
                .addComponent(jTextFieldPLZ, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE))
                .addContainerGap(20, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel6)
                .addContainerGap(215, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel5)
                .addContainerGap(215, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE))
                .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)))
                .addContainerGap(16, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jComboBoxPriceFrom, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxMileageFrom, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxPowerFrom, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxYearFrom, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jComboBoxPriceTo, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxMileageTo, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxPowerTo, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxYearTo, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9))
                .addContainerGap())
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(137, Short.MAX_VALUE)
                .addComponent(jComboBoxModel, 0, 191, Short.MAX_VALUE)
                .addGap(20, 20, 20))
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(137, Short.MAX_VALUE)
                .addComponent(jComboBoxMarke, 0, 191, Short.MAX_VALUE)
                .addGap(20, 20, 20))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addContainerGap()));
        // Linking sizes gives every range combo and the two column headings one common width, so
        // the from and to columns line up across price, mileage, power and year.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jComboBoxMileageFrom, jComboBoxMileageTo, jComboBoxPowerFrom, jComboBoxPowerTo, jComboBoxPriceFrom, jComboBoxPriceTo, jComboBoxYearFrom, jComboBoxYearTo, jLabel8, jLabel9});

        // The single-value fields, including the make and model boxes placed by their own trailing
        // groups, share one width so their right edges match.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jComboBoxBody, jComboBoxENorm, jComboBoxFuel, jComboBoxGear, jComboBoxMarke, jComboBoxModel, jComboBoxRadius, jTextFieldPLZ, jTextFieldVariante});

        // All row labels share one width, so the field column starts at the same x position for
        // every row.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel1, jLabel10, jLabel11, jLabel12, jLabel13, jLabel14, jLabel15, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7});

        // The vertical group fixes the row order from top to bottom. It runs make, model and
        // variant, then a separator, the from/to headings, then price, mileage, power and year.
        // After a second separator come gear, fuel, body and emission, and after a third come
        // radius and zip code. Baseline groups keep each label level with its field.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxMarke, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jTextFieldVariante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(jLabel9))
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jComboBoxPriceTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxPriceFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jComboBoxMileageTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxMileageFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jComboBoxPowerTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxPowerFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jComboBoxYearTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxYearFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxGear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxFuel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxBody, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxENorm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jComboBoxRadius, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jTextFieldPLZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The first button saves: okButtonAction checks the make, writes the filter and closes the
        // dialog.
        jButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FilterForm.this.okButtonAction();
            }
        });
        jButton1.setText(filterFormBundle.getString("button.Speichern"));
        jButton1.setName("jButton1");

        // The second button cancels: cancelButtonAction sends back an edited filter unchanged and
        // closes the dialog.
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FilterForm.this.cancelButtonAction();
            }
        });
        jButton2.setText(filterFormBundle.getString("button.Abbrechen"));
        jButton2.setName("jButton2");

        // Titled panel for the first group of feature checkboxes. Its eleven boxes are laid out
        // below as two columns of rows.
        jPanel2.setBorder(BorderFactory.createTitledBorder(filterFormBundle.getString("filter.Safety")));
        jPanel2.setName("jPanel2");

        jCheckBoxABS.setText(filterFormBundle.getString("filter.ABS"));
        jCheckBoxABS.setName("jCheckBoxABS");

        jCheckBoxAirbag.setText(filterFormBundle.getString("filter.Airbag"));
        jCheckBoxAirbag.setName("jCheckBoxAirbag");

        jCheckBoxAllrad.setText(filterFormBundle.getString("filter.Allrad"));
        jCheckBoxAllrad.setName("jCheckBoxAllrad");

        jCheckBoxESP.setText(filterFormBundle.getString("filter.ESP"));
        jCheckBoxESP.setName("jCheckBoxESP");

        jCheckBoxAlarm.setText(filterFormBundle.getString("filter.Alarmanlage"));
        jCheckBoxAlarm.setName("jCheckBoxAllarm");

        jCheckBoxWFSperre.setText(filterFormBundle.getString("filter.Wegfahrsperre"));
        jCheckBoxWFSperre.setName("jCheckBoxWFSperre");

        jCheckBoxLock.setText(filterFormBundle.getString("filter.Zentralverriegelung"));
        jCheckBoxLock.setName("jCheckBoxLock");

        jCheckBoxSAirbag.setText(filterFormBundle.getString("filter.Seitenairbags"));
        jCheckBoxSAirbag.setName("jCheckBoxSAirbag");

        jCheckBoxNebel.setText(filterFormBundle.getString("filter.Nebelscheinwerfer"));
        jCheckBoxNebel.setName("jCheckBoxNebel");

        jCheckBoxServo.setText(filterFormBundle.getString("filter.Servolenkung"));
        jCheckBoxServo.setName("jCheckBoxServo");

        jCheckBoxTraktion.setText(filterFormBundle.getString("filter.Traktionskontrolle"));
        jCheckBoxTraktion.setName("jCheckBoxTraktion");

        // The left column holds six boxes and the right column five. The vertical group pairs them
        // as rows (ABS/Airbag, Allrad/ESP, Alarm/WFSperre, Lock/SAirbag, Nebel/Servo), and
        // Traktion sits alone in the last row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jCheckBoxTraktion, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxNebel, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxLock, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxAlarm, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxAllrad, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxABS, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jCheckBoxServo, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addComponent(jCheckBoxSAirbag, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addComponent(jCheckBoxWFSperre, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addComponent(jCheckBoxESP, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addComponent(jCheckBoxAirbag, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxABS)
                .addComponent(jCheckBoxAirbag))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxAllrad)
                .addComponent(jCheckBoxESP))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxAlarm)
                .addComponent(jCheckBoxWFSperre))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxLock)
                .addComponent(jCheckBoxSAirbag))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxNebel)
                .addComponent(jCheckBoxServo))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxTraktion)
                .addContainerGap(12, Short.MAX_VALUE)));

        // Titled panel for the second group of feature checkboxes. It holds seventeen boxes,
        // arranged below as eight pairs plus a single box.
        jPanel3.setBorder(BorderFactory.createTitledBorder(filterFormBundle.getString("filter.Equipment")));
        jPanel3.setName("jPanel3");

        jCheckBoxAlufelgen.setText(filterFormBundle.getString("filter.Alufelgen"));
        jCheckBoxAlufelgen.setName("jCheckBoxFelge");

        jCheckBoxAKupplung.setText(filterFormBundle.getString("filter.Anhaengerkupplung"));
        jCheckBoxAKupplung.setName("jCheckBoxAKupplung");

        jCheckBoxBordcomputer.setText(filterFormBundle.getString("filter.Bordcomputer"));
        jCheckBoxBordcomputer.setName("jCheckBoxBord");

        jCheckBoxDachtraeger.setText(filterFormBundle.getString("filter.Dachtraeger"));
        jCheckBoxDachtraeger.setName("jCheckBoxDachtr\u00c3\u00a4ger");

        jCheckBoxEinpark.setText(filterFormBundle.getString("filter.Einparkhilfe"));
        jCheckBoxEinpark.setName("jCheckBoxEinpark");

        jCheckBoxESitze.setText(filterFormBundle.getString("filter.ElSitze"));
        jCheckBoxESitze.setName("jCheckBoxElSitze");

        jCheckBoxFensterheber.setText(filterFormBundle.getString("filter.Fensterheber"));
        jCheckBoxFensterheber.setName("jCheckBoxFensterheber");

        jCheckBoxKlima.setText(filterFormBundle.getString("filter.Klima"));
        jCheckBoxKlima.setName("jCheckBoxKlima");

        jCheckBoxLeder.setText(filterFormBundle.getString("filter.Leder"));
        jCheckBoxLeder.setName("jCheckBoxLeder");

        jCheckBoxNavi.setText(filterFormBundle.getString("filter.Navi"));
        jCheckBoxNavi.setName("jCheckBoxNavi");

        jCheckBoxRadioCD.setText(filterFormBundle.getString("filter.Radio/CD"));
        jCheckBoxRadioCD.setName("jCheckBoxRadioCD");

        jCheckBoxSchiebedach.setText(filterFormBundle.getString("filter.Schiebedach"));
        jCheckBoxSchiebedach.setName("jCheckBoxSchiebedach");

        jCheckBoxStandheizung.setText(filterFormBundle.getString("filter.Standheizung"));
        jCheckBoxStandheizung.setName("jCheckBoxStandheizung");

        jCheckBoxSitzheizung.setText(filterFormBundle.getString("filter.Sitzheizung"));
        jCheckBoxSitzheizung.setName("jCheckBoxSitzheizung");

        jCheckBoxTempomat.setText(filterFormBundle.getString("filter.Tempomat"));
        jCheckBoxTempomat.setName("jCheckBoxTempomat");

        jCheckBoxTuning.setText(filterFormBundle.getString("filter.Tuning"));
        jCheckBoxTuning.setName("jCheckBoxTuning");

        jCheckBoxXenon.setText(filterFormBundle.getString("filter.Xenon"));
        jCheckBoxXenon.setName("jCheckBoxXenon");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Each horizontal row is a sequential pair made of a fixed 166-pixel left box and a
        // stretchable right box. The single Xenon box ends the column without a partner.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxAlufelgen, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxAKupplung, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxBordcomputer, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxDachtraeger, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxEinpark, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxESitze, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxFensterheber, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxKlima, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxLeder, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxNavi, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxRadioCD, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxSchiebedach, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxSitzheizung, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxStandheizung, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jCheckBoxTempomat, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxTuning, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                .addComponent(jCheckBoxXenon, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        // The vertical order repeats the horizontal pairing, one baseline row per pair, with Xenon
        // last. Any box added to this panel needs an entry in both groups, or GroupLayout will
        // refuse to lay it out.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxAlufelgen)
                .addComponent(jCheckBoxAKupplung))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxBordcomputer)
                .addComponent(jCheckBoxDachtraeger))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxEinpark)
                .addComponent(jCheckBoxESitze))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxFensterheber)
                .addComponent(jCheckBoxKlima))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxLeder)
                .addComponent(jCheckBoxNavi))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxRadioCD)
                .addComponent(jCheckBoxSchiebedach))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxSitzheizung)
                .addComponent(jCheckBoxStandheizung))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jCheckBoxTempomat)
                .addComponent(jCheckBoxTuning))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBoxXenon)
                .addContainerGap(36, Short.MAX_VALUE)));

        // Content pane layout. The main panel sits on the left. The first checkbox panel sits on
        // the upper right with the second below it, and the two buttons run in a row under
        // everything.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton2)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2))
                .addContainerGap()));

        // pack() sizes the dialog from the preferred sizes above. Centering on the owner only
        // after this uses the final dimensions.
        pack();
        this.setLocationRelativeTo(getOwner());
    }

    /**
     * Copies the edited filter's stored values into the widgets. It does nothing for a new filter,
     * which leaves every widget at its default.
     */
    private void setData() {
        if (edit != null) {
            // The make must be selected before the model. Selecting a make fires makeChanged,
            // which replaces the model list, so a model chosen earlier would be lost. In a
            // non-editable combo box, a stored value that is not in the list leaves the current
            // selection as it is.
            if (edit.getVal("make") != null) {
                jComboBoxMarke.setSelectedItem(edit.getVal("make"));
            }
            if (edit.getVal("model") != null) {
                jComboBoxModel.setSelectedItem(edit.getVal("model"));
            }
            if (edit.getVal("priceFrom") != null) {
                jComboBoxPriceFrom.setSelectedItem(edit.getVal("priceFrom"));
            }
            if (edit.getVal("priceTo") != null) {
                jComboBoxPriceTo.setSelectedItem(edit.getVal("priceTo"));
            }
            if (edit.getVal("powerFrom") != null) {
                jComboBoxPowerFrom.setSelectedItem(edit.getVal("powerFrom"));
            }
            if (edit.getVal("powerTo") != null) {
                jComboBoxPowerTo.setSelectedItem(edit.getVal("powerTo"));
            }
            if (edit.getVal("mileageFrom") != null) {
                jComboBoxMileageFrom.setSelectedItem(edit.getVal("mileageFrom"));
            }
            if (edit.getVal("mileageTo") != null) {
                jComboBoxMileageTo.setSelectedItem(edit.getVal("mileageTo"));
            }
            if (edit.getVal("yearFrom") != null) {
                jComboBoxYearFrom.setSelectedItem(edit.getVal("yearFrom"));
            }
            if (edit.getVal("yearTo") != null) {
                jComboBoxYearTo.setSelectedItem(edit.getVal("yearTo"));
            }
            if (edit.getVal("body") != null) {
                jComboBoxBody.setSelectedItem(edit.getVal("body"));
            }
            if (edit.getVal("fuel") != null) {
                jComboBoxFuel.setSelectedItem(edit.getVal("fuel"));
            }
            if (edit.getVal("gear") != null) {
                jComboBoxGear.setSelectedItem(edit.getVal("gear"));
            }
            if (edit.getVal("enorm") != null) {
                jComboBoxENorm.setSelectedItem(edit.getVal("enorm"));
            }
            if (edit.getVal("radius") != null) {
                jComboBoxRadius.setSelectedItem(edit.getVal("radius"));
            }
            // Text fields are overwritten only when a value is stored. Otherwise they keep the
            // empty text set in initComponents.
            if (edit.getVal("variant") != null) {
                jTextFieldVariante.setText(edit.getVal("variant"));
            }
            if (edit.getVal("zip") != null) {
                jTextFieldPLZ.setText(edit.getVal("zip"));
            }
            // Boolean.valueOf(String) gives true only for "true", ignoring case, and false for
            // null, "" or anything else. This matches b2s, which writes "true" or "". A stored
            // "true" checks the box, and a missing or empty key leaves it unchecked.
            jCheckBoxABS.setSelected(Boolean.valueOf(edit.getVal("abs")));
            jCheckBoxAirbag.setSelected(Boolean.valueOf(edit.getVal("airbag")));
            jCheckBoxSAirbag.setSelected(Boolean.valueOf(edit.getVal("seitenairbag")));
            jCheckBoxKlima.setSelected(Boolean.valueOf(edit.getVal("klima")));
            jCheckBoxNavi.setSelected(Boolean.valueOf(edit.getVal("navi")));
            jCheckBoxServo.setSelected(Boolean.valueOf(edit.getVal("servo")));
            jCheckBoxAllrad.setSelected(Boolean.valueOf(edit.getVal("allrad")));
            jCheckBoxEinpark.setSelected(Boolean.valueOf(edit.getVal("einpark")));
            jCheckBoxSchiebedach.setSelected(Boolean.valueOf(edit.getVal("schiebedach")));
            jCheckBoxXenon.setSelected(Boolean.valueOf(edit.getVal("xenon")));
            jCheckBoxAlufelgen.setSelected(Boolean.valueOf(edit.getVal("alufelgen")));
            jCheckBoxFensterheber.setSelected(Boolean.valueOf(edit.getVal("fensterheber")));
            jCheckBoxLeder.setSelected(Boolean.valueOf(edit.getVal("leder")));
            jCheckBoxLock.setSelected(Boolean.valueOf(edit.getVal("lock")));
            jCheckBoxESP.setSelected(Boolean.valueOf(edit.getVal("esp")));
            jCheckBoxAlarm.setSelected(Boolean.valueOf(edit.getVal("alarm")));
            jCheckBoxBordcomputer.setSelected(Boolean.valueOf(edit.getVal("bordcomputer")));
            jCheckBoxESitze.setSelected(Boolean.valueOf(edit.getVal("esitze")));
            jCheckBoxRadioCD.setSelected(Boolean.valueOf(edit.getVal("radiocd")));
            jCheckBoxTempomat.setSelected(Boolean.valueOf(edit.getVal("tempomat")));
            jCheckBoxTuning.setSelected(Boolean.valueOf(edit.getVal("tuning")));
            jCheckBoxWFSperre.setSelected(Boolean.valueOf(edit.getVal("wfsperre")));
            jCheckBoxAKupplung.setSelected(Boolean.valueOf(edit.getVal("akupplung")));
            jCheckBoxDachtraeger.setSelected(Boolean.valueOf(edit.getVal("dachtraeger")));
            jCheckBoxNebel.setSelected(Boolean.valueOf(edit.getVal("nebel")));
            jCheckBoxSitzheizung.setSelected(Boolean.valueOf(edit.getVal("sitzheizung")));
            jCheckBoxStandheizung.setSelected(Boolean.valueOf(edit.getVal("standheizung")));
            jCheckBoxTraktion.setSelected(Boolean.valueOf(edit.getVal("traktion")));
        }
    }

    /**
     * Parses the bundled XML once per dialog into makemodel and the option vectors. A parse or
     * read failure is reported through the message handler, and the fields keep whatever was
     * assigned before the failure.
     */
    private void initData() {
        makemodel = new HashMap<String, Vector<String>>();
        // The builder is created with validation off, so the file is only checked to be
        // well-formed.
        SAXBuilder builder = new SAXBuilder(false);
        try {
            // getResource resolves the name relative to this class's package, so the file is
            // looked up as gui/gui.in.xml on the classpath.
            Document inXML = builder.build(FilterForm.class.getResource("gui.in.xml"));

            XPath makePath = XPath.newInstance("/gui.in/makemodeldata/make");
            // This path is relative. It is evaluated once per make element below, collecting the
            // "key" attribute of that make's own model children.
            XPath modelPath = XPath.newInstance("model/@key");
            List<Element> makeList = makePath.selectNodes(inXML);

            for (Element make : makeList) {

                Vector<String> models = new Vector<String>();
                List<Attribute> modelList = modelPath.selectNodes(make);
                for (Attribute model : modelList) {
                    models.add(model.getValue());
                }
                // Models are sorted alphabetically before storage, so makeChanged can show them
                // without further work. Option lists, by contrast, keep XML order.
                Collections.sort(models);
                makemodel.put(make.getAttributeValue("key"), models);
            }

            // Every option list comes from the "key" attributes of the option elements under the
            // named node, in document order. A node that is absent yields an empty vector rather
            // than null.
            priceOptionsFrom = getOptions(inXML, "/gui.in/options/priceFrom/option/@key");
            priceOptionsTo = getOptions(inXML, "/gui.in/options/priceTo/option/@key");
            powerOptionsFrom = getOptions(inXML, "/gui.in/options/powerFrom/option/@key");
            powerOptionsTo = getOptions(inXML, "/gui.in/options/powerTo/option/@key");
            mileageOptionsFrom = getOptions(inXML, "/gui.in/options/mileageFrom/option/@key");
            mileageOptionsTo = getOptions(inXML, "/gui.in/options/mileageTo/option/@key");
            yearOptionsFrom = getOptions(inXML, "/gui.in/options/yearFrom/option/@key");
            yearOptionsTo = getOptions(inXML, "/gui.in/options/yearTo/option/@key");
            gearOptions = getOptions(inXML, "/gui.in/options/gear/option/@key");
            fuelOptions = getOptions(inXML, "/gui.in/options/fuel/option/@key");
            bodyOptions = getOptions(inXML, "/gui.in/options/body/option/@key");
            eNormOptions = getOptions(inXML, "/gui.in/options/enorm/option/@key");
            radiusOptions = getOptions(inXML, "/gui.in/options/radius/option/@key");

        } catch (JDOMException e) {
            e.printStackTrace();
            MessageHandler.getHandler().broadcast("Can not initiate filter form", MessageType.ERROR);
        } catch (IOException e) {
            e.printStackTrace();
            MessageHandler.getHandler().broadcast("Can not initiate filter form", MessageType.ERROR);
        }
    }

    /**
     * Collects the string values of the attributes that the given XPath expression selects from
     * the document. An invalid expression is caught, and the vector returned is then empty or
     * partly filled.
     */
    private Vector<String> getOptions(Document source, String path) {
        Vector<String> options = new Vector<String>();
        try {
            XPath optPath = XPath.newInstance(path);
            List<Attribute> optList = optPath.selectNodes(source);
            for (Attribute option : optList) {
                options.add(option.getValue());
            }
            return options;
        } catch (JDOMException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Saves the form. It refuses to continue while the selected make is the empty string, then
     * writes every widget into a filter and hands it to the message handler.
     */
    @Action
    public void okButtonAction() {
        // Only an empty-string make is rejected here. When that happens, the message uses the
        // localized text, the dialog stays open, and nothing is sent.
        if (jComboBoxMarke.getSelectedItem().equals("")) {
            JOptionPane.showMessageDialog(null, noMakeMsg, "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // For an edit, the existing filter object is updated in place rather than copied, so any
        // other holder of that reference sees the new values.
        Filter f;
        if (edit == null) {
            f = new Filter();
        } else {
            f = edit;
        }
        // Every key is written on each save, including empty text and unchecked boxes. Each value
        // therefore replaces any earlier one rather than leaving stale data behind.
        f.setVal("make", (String) jComboBoxMarke.getSelectedItem());
        f.setVal("model", (String) jComboBoxModel.getSelectedItem());
        f.setVal("variant", jTextFieldVariante.getText());
        f.setVal("priceFrom", (String) jComboBoxPriceFrom.getSelectedItem());
        f.setVal("priceTo", (String) jComboBoxPriceTo.getSelectedItem());
        // Whether the value is taken with toString() or a cast, the result is the same string for
        // these String-item combo boxes.
        f.setVal("mileageFrom", jComboBoxMileageFrom.getSelectedItem().toString());
        f.setVal("mileageTo", jComboBoxMileageTo.getSelectedItem().toString());
        f.setVal("powerFrom", jComboBoxPowerFrom.getSelectedItem().toString());
        f.setVal("powerTo", (String) jComboBoxPowerTo.getSelectedItem());
        f.setVal("yearFrom", jComboBoxYearFrom.getSelectedItem().toString());
        f.setVal("yearTo", (String) jComboBoxYearTo.getSelectedItem());
        f.setVal("gear", (String) jComboBoxGear.getSelectedItem());
        f.setVal("fuel", (String) jComboBoxFuel.getSelectedItem());
        f.setVal("body", (String) jComboBoxBody.getSelectedItem());
        f.setVal("enorm", (String) jComboBoxENorm.getSelectedItem());
        f.setVal("zip", jTextFieldPLZ.getText());
        f.setVal("radius", (String) jComboBoxRadius.getSelectedItem());
        // Checkbox states are stored as "true" or "" through b2s, the form that setData reads back
        // with Boolean.valueOf.
        f.setVal("abs", b2s(jCheckBoxABS.isSelected()));
        f.setVal("airbag", b2s(jCheckBoxAirbag.isSelected()));
        f.setVal("seitenairbag", b2s(jCheckBoxSAirbag.isSelected()));
        f.setVal("klima", b2s(jCheckBoxKlima.isSelected()));
        f.setVal("navi", b2s(jCheckBoxNavi.isSelected()));
        f.setVal("servo", b2s(jCheckBoxServo.isSelected()));
        f.setVal("allrad", b2s(jCheckBoxAllrad.isSelected()));
        f.setVal("einpark", b2s(jCheckBoxEinpark.isSelected()));
        f.setVal("schiebedach", b2s(jCheckBoxSchiebedach.isSelected()));
        f.setVal("xenon", b2s(jCheckBoxXenon.isSelected()));
        f.setVal("alufelgen", b2s(jCheckBoxAlufelgen.isSelected()));
        f.setVal("fensterheber", b2s(jCheckBoxFensterheber.isSelected()));
        f.setVal("leder", b2s(jCheckBoxLeder.isSelected()));
        f.setVal("lock", b2s(jCheckBoxLock.isSelected()));
        f.setVal("esp", b2s(jCheckBoxESP.isSelected()));
        f.setVal("alarm", b2s(jCheckBoxAlarm.isSelected()));
        f.setVal("bordcomputer", b2s(jCheckBoxBordcomputer.isSelected()));
        f.setVal("esitze", b2s(jCheckBoxESitze.isSelected()));
        f.setVal("radiocd", b2s(jCheckBoxRadioCD.isSelected()));
        f.setVal("tempomat", b2s(jCheckBoxTempomat.isSelected()));
        f.setVal("tuning", b2s(jCheckBoxTuning.isSelected()));
        f.setVal("wfsperre", b2s(jCheckBoxWFSperre.isSelected()));
        f.setVal("akupplung", b2s(jCheckBoxAKupplung.isSelected()));
        f.setVal("dachtraeger", b2s(jCheckBoxDachtraeger.isSelected()));
        f.setVal("nebel", b2s(jCheckBoxNebel.isSelected()));
        f.setVal("sitzheizung", b2s(jCheckBoxSitzheizung.isSelected()));
        f.setVal("standheizung", b2s(jCheckBoxStandheizung.isSelected()));
        f.setVal("traktion", b2s(jCheckBoxTraktion.isSelected()));
        // New and edited filters are both sent as ADD wrapped in a MessageCollector. The dialog is
        // disposed only after the message has been handed over.
        MessageHandler.getHandler().receiveMessage(new MessageCollector(f, MessageType.ADD));
        this.dispose();
    }

    /**
     * Encodes a checkbox state as a filter value. For example, true gives "true" and false gives
     * "", so an unchecked feature looks the same as one never set, and Boolean.valueOf reads both
     * back as false.
     */
    private String b2s(boolean b) {
        if (b) {
            return "true";
        } else {
            return "";
        }
    }

    /**
     * For an edited filter, the original, unchanged object is sent back as ADD, so opening an
     * existing filter and cancelling still produces one ADD message. For a new filter nothing is
     * sent.
     */
    @Action
    public void cancelButtonAction() {
        if (edit != null) {
            MessageHandler.getHandler().receiveMessage(new MessageCollector(edit, MessageType.ADD));
        }
        this.dispose();
    }

    /**
     * Shows the models of the selected make. The sorted vector from makemodel becomes a new model
     * for the model box, which preselects its first entry when the list is not empty. For example,
     * a make mapped to [A3, A4] shows A3 selected.
     */
    private void makeChanged(ActionEvent e) {
        JComboBox cb = (JComboBox) e.getSource();
        String makeName = (String) cb.getSelectedItem();
        jComboBoxModel.setModel(new DefaultComboBoxModel<String>(makemodel.get(makeName)));
    }
}
