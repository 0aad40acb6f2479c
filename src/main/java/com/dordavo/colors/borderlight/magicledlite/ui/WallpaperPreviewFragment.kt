/*
 * Previews an image and, when the create button is tapped, decodes it into a Bitmap that goes to
 * showSetWallpaperDialog. onCreateView reads the image path and wallpaper type from the navigation
 * arguments and places the toolbar. onViewCreated parses the path into a Uri, shows the preview
 * with Glide and wires up the decode step. Decoding uses MediaStore below Android P and
 * ImageDecoder from P up, and exceptions while decoding end in a toast rather than propagating.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import androidx.navigation.fragment.NavHostFragment
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.databinding.PanelBinding
import app.overlay.WallpaperHelper
import app.ui.WallpaperBase
import com.bumptech.glide.Glide
import com.dordavo.colors.borderlight.magicledlite.R
import java.io.File
import java.io.IOException

class WallpaperPreviewFragment : WallpaperBase() {

    lateinit var binding: PanelBinding

    /**
     * Image location from the "key" argument; if the argument is absent, toString turns it into
     * the string "null".
     */
    private var imagePath = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = PanelBinding.inflate(
            layoutInflater,
            container,
            false
        )
        imagePath = arguments?.getString("key").toString()
        // An absent "wallId" is likewise passed on as the string "null".
        setWallpaperType(arguments?.getString("wallId").toString())
        // Set margins dynamically based on the SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O up, the status bar height read from MainActivity becomes the
            // toolbar's top margin, so the toolbar sits below the status bar.
            val layoutParams =
                binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = (activity as MainActivity).getStatusBarHeight()
            layoutParams.setMargins(0, statusBarHeight, 0, 0)
            binding.toolbar.layoutParams = layoutParams
        }

        WallpaperHelper.setDebouncedClickListener(binding.imBack) {
            NavHostFragment.findNavController(this).popBackStack()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val path = imagePath.toUri()

        // Content Uri for the file named by the path, built with the app's FileProvider authority;
        // it is null when the fragment has no activity.
        val uri =
            activity?.let {

                val image = File(path.path!!)

                FileProvider.getUriForFile(
                    it,
                    "com.dordavo.colors.borderlight.magicledlite.fileprovider",
                    image
                )
            }
        Log.e("BaseScreen", "onViewCreated: " + uri)
        Log.e("BaseScreen", "onViewCreated: " + path)
        // The preview loads the raw path string, while decoding below uses the parsed Uri.
        context?.let { Glide.with(it).load(imagePath).into(binding.imageView9) }

        WallpaperHelper.setDebouncedClickListener(binding.tvCreate) {
            context?.apply {
                try {
                    var bitmap: Bitmap? = null
                    // MediaStore.getBitmap is used below Android P, where ImageDecoder is not
                    // available.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(
                                activity?.contentResolver,
                                path
                            )
                            bitmap?.let { showSetWallpaperDialog(it) }
                        } catch (e: Exception) {
                            Log.i("BaseScreen", "setWallapaperImage: ${e.message}")
                            Toast.makeText(this, "Image is unsupported", Toast.LENGTH_SHORT).show()
                            bitmap?.recycle()
                        }
                    } else {
                        try {
                            // The source is null when there is no activity or content resolver,
                            // and then nothing is shown.
                            val source = activity?.contentResolver?.let { ImageDecoder.createSource(it, path) }
                            if (source != null) {
                                try {
                                    // An IOException from decoding has its own handler; other
                                    // exceptions fall to the catch around it, which shows the same
                                    // toast.
                                    bitmap = ImageDecoder.decodeBitmap(source)
                                    bitmap?.let { showSetWallpaperDialog(it) }
                                } catch (e: IOException) {
                                    bitmap?.recycle()
                                    Log.i("BaseScreen", "setWallapaperImage: ${e.message}")
                                    Toast.makeText(this, "Image is unsupported", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } catch (e: Exception) {
                            Log.i("BaseScreen", "setWallapaperImage: ${e.message}")
                            Toast.makeText(this, "Image is unsupported", Toast.LENGTH_SHORT).show()
                            bitmap?.recycle()
                        }
                    }
                } catch (e: Exception) {
                    // Anything the inner handlers do not catch reports a general failure instead.
                    Log.i("BaseScreen", "setWallapaperImage: ${e.message}")
                    Toast.makeText(this, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
