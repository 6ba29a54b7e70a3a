package com.cyvevia.medihub.Model;

/**
 * One page of tutorialPage.tutorialPageItems in the language file; only the number of pages is used.
 */
public class TutorialPageItem {
}
