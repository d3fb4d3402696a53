/*
 * Exposes the generated binding's inflate function as a value that takes an inflater, an optional
 * parent and an attach flag.
 */
package com.fennotra.news.view.smartUnits.preview

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fennotra.news.databinding.FragmentSmartUnitPreviewBinding

val PreviewFragmentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSmartUnitPreviewBinding = FragmentSmartUnitPreviewBinding::inflate
