/*
 * Exposes the generated binding's inflate function as a singleton function object; each invocation
 * delegates directly to FragmentMyClassDetailsBinding::inflate.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal object MyClassDetailsBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyClassDetailsBinding
by FragmentMyClassDetailsBinding::inflate
