package com.mirelix.snaprabbit.snapfaceeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirelix.snaprabbit.snapfaceeditor.config.EditorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo editor. Shows the cropped image given as the intent's data, and saves it as a new JPEG in
 * Pictures/pictureFolderName, the folder that the saved-pictures grid lists.
 */
public class Snap_App_PhotoEdit_Activity_ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_app_activity_photoedit_);
        final Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(bitmap);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + EditorConfig.pictureFolderName);
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try {
                    dir.mkdirs();
                    FileOutputStream output = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output);
                    output.close();
                } catch (IOException e) {
                    Toast.makeText(Snap_App_PhotoEdit_Activity_.this, e.toString(), Toast.LENGTH_LONG).show();
                    return;
                }

                // The save screen shows the data Uri and reads the "uri" extra as a plain path
                Intent intent = new Intent(Snap_App_PhotoEdit_Activity_.this, Snap_App_PhotoSave_Activity_.class);
                intent.setData(Uri.fromFile(file));
                intent.putExtra("uri", file.getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
