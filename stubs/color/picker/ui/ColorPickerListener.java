// Replacement for the color.picker.ui library, which is not served here.
package color.picker.ui;

public interface ColorPickerListener {
    void onColorSelected(int color);
}
