{"Applications":[
{"App_Name":"Dental Study Quiz","App_URL":"https://apps.example/dental-study-quiz","App_Image":"/mobile/test/images/app_self.png","App_Free":"0"},
{"App_Name":"Anatomy Quiz","App_URL":"https://apps.example/anatomy-quiz","App_Image":"/mobile/test/images/app_anatomy.png","App_Free":"0"},
{"App_Name":"Pharmacology Quiz","App_URL":"https://apps.example/pharmacology-quiz","App_Image":"/mobile/test/images/app_pharmacology.png","App_Free":"1"}
]}
