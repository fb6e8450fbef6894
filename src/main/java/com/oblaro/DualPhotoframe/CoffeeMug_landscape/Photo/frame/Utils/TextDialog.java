/*
 * Shows a dialog for typing a short caption, picking one of fifteen fonts from a spinner and
 * opening a colour picker, then reports the result to a DualEditorActivity.AddText listener. Both
 * constructors inflate the same layout and wire the Done, Cancel and colour-swatch clicks to
 * onClick. They also attach a font spinner whose listener keeps fontName and the EditText typeface
 * in step. The first constructor starts from given text with a default colour. The second restores
 * a colour, text and font and finishes with selectFont so the spinner shows that font. Font names
 * are matched case-insensitively against fontNames, whose slots 1 to 15 each pair with one Utils
 * typeface getter.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.DualEditorActivity;

public class TextDialog extends Dialog implements View.OnClickListener{
	EditText editText;
	public Button doneButton,cancelButton;
	/**
	 * Receives the finished text on Done, and receives the current text and font when the colour
	 * swatch is tapped.
	 */
	DualEditorActivity.AddText addTextListener;
	/**
	 * Assigned only by the constructor that takes the text as its second argument; the other
	 * constructor leaves it unset.
	 */
	public Context dialogContext;
	/**
	 * Renders every font name in its own typeface, so the spinner list previews each font; the
	 * closed view and the drop-down rows both come from getItemView.
	 */
	public class SpinnerAdapter extends ArrayAdapter<String>{
		String defaultText;
		String[] fonts;
		/**
		 * A new row is inflated on every call and convertView is not reused. Row 0 ("Select font")
		 * and any label with no match in fontNames keep the layout's default typeface.
		 */
		public View getItemView(int position, View convertView, ViewGroup parent) {
			
			View view = getLayoutInflater().inflate(R.layout.menu_item, parent, false);
			TextView textView = view.findViewById(R.id.text_spn);
			textView.setText(fonts[position]);
			if(fonts[position].equalsIgnoreCase(fontNames[1]))
				textView.setTypeface(Utils.getLoveFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[2]))
				textView.setTypeface(Utils.getVantileFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[3]))
				textView.setTypeface(Utils.getVantilesFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[4]))
				textView.setTypeface(Utils.getDecorationsFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[5]))
				textView.setTypeface(Utils.getFestivalFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[6]))
				textView.setTypeface(Utils.getFestivalFont1(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[7]))
				textView.setTypeface(Utils.getFestivalFont2(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[8]))
				textView.setTypeface(Utils.getFestivalFont3(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[9]))
				textView.setTypeface(Utils.getFestivalFont4(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[10]))
				textView.setTypeface(Utils.getFestivalFont6(getContext()));
			
			if(fonts[position].equalsIgnoreCase(fontNames[11]))
				textView.setTypeface(Utils.getPremFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[12]))
				textView.setTypeface(Utils.getLoveriaFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[13]))
				textView.setTypeface(Utils.getKalichaudasFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[14]))
				textView.setTypeface(Utils.getNewYearFont(getContext()));
			if(fonts[position].equalsIgnoreCase(fontNames[15]))
				textView.setTypeface(Utils.getFestivalFont5(getContext()));
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			
			return getItemView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, convertView, parent);
		}

		/**
		 * The array is both the ArrayAdapter's backing list and the fonts array read by
		 * getItemView, so positions line up with fontNames when fontNames is passed in.
		 */
		public SpinnerAdapter(Context context, int textViewResourceId,
				String[] objects,String defaultText) {
			super(context,textViewResourceId,objects);
			this.defaultText = defaultText;
			this.fonts = objects;
		}
	}
	public class SpinnerTextureAdapter extends ArrayAdapter<String>{
		String[] textures;
		TextDialog dialog;
		/**
		 * Labels are taken from textures by position and inflated through the layout inflater of
		 * the dialog stored in the dialog field.
		 */
		public View getItemView(int position, View convertView, ViewGroup parent) {
			View view = dialog.getLayoutInflater().inflate(R.layout.menu_item, parent, false);
			TextView textView = view.findViewById(R.id.text_spn);
			textView.setText(textures[position]);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			
			return getItemView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, convertView, parent);
		}

		protected SpinnerTextureAdapter() {
			super(null, 0);
		}
	}
	/**
	 * Opens for new text: the swatch gets the default colour, fontName keeps its field default and
	 * no font is preselected.
	 */
	public TextDialog(Context context,String text, final DualEditorActivity.AddText add) {
		super(context, R.style.Theme_custom_Dialog);

		dialogContext = context;
		addTextListener = add;
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		// A transparent window background lets only the layout's own drawn shape show around the
		// dialog.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.love_text_dialog);
		doneButton = findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		fontSpinner = findViewById(R.id.spn_font);
		editText = findViewById(R.id.edt_text);
		// Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
		editText.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keep the text to at most two lines by dropping the last typed character
				if ((editText.getLayout() != null) && (editText.getLayout().getLineCount() > 2)) {
					// The removal is always at the end of the text, whatever the cursor position.
					// Deleting fires afterTextChanged again, so the check repeats while the layout
					// still reports more than two lines.
					editText.getText().delete(editText.getText().length() - 1, editText.getText().length());
            }
					
			}
		});

		// The spinner is filled from fontNames itself, so a spinner position indexes fontNames
		// directly.
		fontSpinner.setAdapter(new SpinnerAdapter(context, R.layout.menu_item, fontNames, "Sample Text"));
		fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Index 0 is a placeholder, so choosing it keeps the previous fontName. For
				// example, after picking "Piny" (9) and then 0, fontName is still "Piny" and the
				// Piny typeface is applied again.
				if(!fontNames[position].equalsIgnoreCase("Select font"))
					fontName = fontNames[position];

				// The chain tests fontName rather than position, and at most one branch matches
				// because the names are distinct. A fontName that matches nothing leaves the
				// current typeface in place.
				if(fontName.equalsIgnoreCase(fontNames[1]))
					editText.setTypeface(Utils.getLoveFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[2]))
					editText.setTypeface(Utils.getVantileFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[3]))
					editText.setTypeface(Utils.getVantilesFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[4]))
					editText.setTypeface(Utils.getDecorationsFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[5]))
					editText.setTypeface(Utils.getFestivalFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[6]))
					editText.setTypeface(Utils.getFestivalFont1(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[7]))
					editText.setTypeface(Utils.getFestivalFont2(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[8]))
					editText.setTypeface(Utils.getFestivalFont3(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[9]))
					editText.setTypeface(Utils.getFestivalFont4(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[10]))
					editText.setTypeface(Utils.getFestivalFont6(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[11]))
					editText.setTypeface(Utils.getPremFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[12]))
					editText.setTypeface(Utils.getLoveriaFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[13]))
					editText.setTypeface(Utils.getKalichaudasFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[14]))
					editText.setTypeface(Utils.getNewYearFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[15]))
					editText.setTypeface(Utils.getFestivalFont5(getContext()));
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		colorView = findViewById(R.id.tv_color);
		colorView.setOnClickListener(this);
		// The default colour is stored only for the swatch and for the Done callback; the
		// EditText's own text colour is not changed here.
		textColor = 0xFF4488CC;
		Drawable color = colorView.getBackground();
		ShapeDrawable shapeDrawable;
		// Only ShapeDrawable and GradientDrawable backgrounds can be tinted this way; any other
		// background type keeps its layout colour.
		if(color instanceof ShapeDrawable)
			{
			shapeDrawable = (ShapeDrawable) color;
			shapeDrawable.getPaint().setColor(textColor);
			}
		else if(color instanceof GradientDrawable)
			{
			((GradientDrawable)color).setColor(textColor);
			}
		 

		editText.setText(text);
	}
	int textColor;
	String initialText;
	Spinner fontSpinner;
	/**
	 * "NexaLight" matches no entry in fontNames. Until the user picks a real font, no custom
	 * typeface is applied, and onClick reports this name.
	 */
	String fontName = "NexaLight";
	/**
	 * Slot 0 is the placeholder and slots 1 to 15 map by position to Utils getters in getItemView,
	 * in both selection listeners and in selectFont, so reordering this array means changing all
	 * four. Field initializers run right after super(), so this array already exists when the
	 * constructor bodies read it.
	 */
	String[] fontNames = {"Select font","Circle Of Love","Evelyns Heart","Filxgirl","Hearts Normal","Heather","Jean Sun Ho Bold",
								"Kiss Me Quick",
								"Love Letters","Piny","Queen Leela","Romentic","Times","Valentine","Vanessas Valentine","Word Soft Love"};
	String[] textureNames = {"NONE","CHEETAH","GREENCUP","CONGRUENTOUTLINE","NEWYEAR","TREEBARK","OLDMAP","CONGRUENTPENTAGON","FLOWER1"
			,"FLOWER2","PATTERN1","PATTERN2","PATTERN3","PATTERN4","PATTERN5","PATTERN6"};
	/**
	 * Moves the spinner to the slot whose name equals font, ignoring case, and applies that
	 * typeface at once. The selection listener will later set fontName to the same name. A name
	 * with no match changes neither the spinner nor the typeface. font must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	private void selectFont(String font) {
		if(font.equalsIgnoreCase(fontNames[1])){
			fontSpinner.setSelection(1);
			  editText.setTypeface(Utils.getLoveFont(getContext()));
			
		}
			
		if(font.equalsIgnoreCase(fontNames[2])){
			fontSpinner.setSelection(2);
			editText.setTypeface(Utils.getVantileFont(getContext()));
		}
			
		if(font.equalsIgnoreCase(fontNames[3])){
			fontSpinner.setSelection(3);
			editText.setTypeface(Utils.getVantilesFont(getContext()));
		}
			
		if(font.equalsIgnoreCase(fontNames[4])){
			fontSpinner.setSelection(4);
			editText.setTypeface(Utils.getDecorationsFont(getContext()));
		}
			
		if(font.equalsIgnoreCase(fontNames[5])){
			fontSpinner.setSelection(5);
			editText.setTypeface(Utils.getFestivalFont(getContext()));
		}
			
		if(font.equalsIgnoreCase(fontNames[6])){
			fontSpinner.setSelection(6);
			editText.setTypeface(Utils.getFestivalFont1(getContext()));
		}
			
		if(font.equalsIgnoreCase(fontNames[7])){
			fontSpinner.setSelection(7);
			editText.setTypeface(Utils.getFestivalFont2(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[8])){
			fontSpinner.setSelection(8);
			editText.setTypeface(Utils.getFestivalFont3(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[9])){
			fontSpinner.setSelection(9);
			editText.setTypeface(Utils.getFestivalFont4(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[10])){
			fontSpinner.setSelection(10);
			editText.setTypeface(Utils.getFestivalFont6(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[11])){
			fontSpinner.setSelection(11);
			editText.setTypeface(Utils.getPremFont(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[12])){
			fontSpinner.setSelection(12);
			editText.setTypeface(Utils.getLoveriaFont(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[13])){
			fontSpinner.setSelection(13);
			editText.setTypeface(Utils.getKalichaudasFont(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[14])){
			fontSpinner.setSelection(14);
			editText.setTypeface(Utils.getNewYearFont(getContext()));
		}
		if(font.equalsIgnoreCase(fontNames[15])){
			fontSpinner.setSelection(15);
			editText.setTypeface(Utils.getFestivalFont5(getContext()));
		}
		
	}

	String extraText;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public TextDialog(Context context,DualEditorActivity.AddText add, int color, String text, String font){
		super(context, R.style.Theme_custom_Dialog);
		addTextListener = add;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.love_text_dialog);
		// The incoming state is stored first because the selection listener and selectFont read
		// fontName, and the tinting below reads textColor.
		textColor = color;
		initialText = text;
		fontName = font;
		editText = findViewById(R.id.edt_text);
		doneButton = findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		fontSpinner = findViewById(R.id.spn_font);
		fontSpinner.setAdapter(new SpinnerAdapter(context, R.layout.menu_item, fontNames, "Sample Text"));
		fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {

				// Same placeholder rule as the first constructor: slot 0 keeps the restored
				// fontName instead of overwriting it with "Select font".
				if(!fontNames[position].equalsIgnoreCase("Select font"))
					fontName = fontNames[position];
				

				if(fontName.equalsIgnoreCase(fontNames[1]))
					editText.setTypeface(Utils.getLoveFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[2]))
					editText.setTypeface(Utils.getVantileFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[3]))
					editText.setTypeface(Utils.getVantilesFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[4]))
					editText.setTypeface(Utils.getDecorationsFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[5]))
					editText.setTypeface(Utils.getFestivalFont(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[6]))
					editText.setTypeface(Utils.getFestivalFont1(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[7]))
					editText.setTypeface(Utils.getFestivalFont2(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[8]))
					editText.setTypeface(Utils.getFestivalFont3(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[9]))
					editText.setTypeface(Utils.getFestivalFont4(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[10]))
					editText.setTypeface(Utils.getFestivalFont6(getContext()));
				if(fontName.equalsIgnoreCase(fontNames[11]))
					editText.setTypeface(Utils.getPremFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[12]))
					editText.setTypeface(Utils.getLoveriaFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[13]))
					editText.setTypeface(Utils.getKalichaudasFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[14]))
					editText.setTypeface(Utils.getNewYearFont(getContext()));
				
				if(fontName.equalsIgnoreCase(fontNames[15]))
					editText.setTypeface(Utils.getFestivalFont5(getContext()));
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		colorView = findViewById(R.id.tv_color);
		colorView.setOnClickListener(this);
		Drawable colorsBackground = colorView.getBackground();
		if(colorsBackground instanceof ShapeDrawable)
			{
			ShapeDrawable shapeDrawable = (ShapeDrawable) colorsBackground;
			shapeDrawable.getPaint().setColor(textColor);
			}
		else if(colorsBackground instanceof GradientDrawable)
			{
			((GradientDrawable)colorsBackground).setColor(textColor);
			}
		 

		// The same drawable that was tinted is set back as the swatch background.
		colorView.setBackground(colorsBackground);
		editText.setText(initialText);
		// Unlike the first constructor, the restored colour is applied to the typed text as well
		// as to the swatch.
		editText.setTextColor(textColor);
		
		// This runs last, after the adapter is set, so setSelection has items to select.
		selectFont(fontName);
	}
	/**
	 * Whitespace-only input counts as empty. For example, "   " trims to length 0, and Done then
	 * shows an error instead of closing.
	 */
	private boolean hasText()
	{
		return editText.getText().toString() != null && editText.getText().toString().trim().length() > 0;
	}
	TextView colorView;
	@Override
	public void onClick(View view) {
		// The three checks are independent, but each click comes from a single view, so at most
		// one branch runs.
		if(view == doneButton){
			if(hasText()){
				String text = editText.getText().toString();
				// The dialog is dismissed before the listener runs. The text is passed untrimmed,
				// together with the current textColor, fontName and extraText.
				dismiss();
				addTextListener.addTextView(text,textColor,fontName,extraText);
			}
			else{
				// The dialog stays open and the error is shown on the field, so the user can
				// correct the text.
				editText.setError("Please enter text.");
			}
		}
		if(view == cancelButton)
			dismiss();
		if(view == colorView){
			dismiss();
			// The dialog closes and passes on the current text and font, but not the colour;
			// choosing a colour is left to the listener.
			addTextListener.showColorPickerForText(editText.getText().toString(), fontName);
		}
	}

}
