package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every activity of the app (through app.ui2.BaseActivity).
 */
public class CompatActivity extends AppCompatActivity {
}
